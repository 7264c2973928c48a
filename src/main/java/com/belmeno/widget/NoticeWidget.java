/*
 * Notice panel that, when declared in XML, inflates an image, a text and a refresh button and
 * takes its initial text and image from the InnerNoticeWidget attributes. Refresh clicks are
 * forwarded to an optional listener. noticeType records which notice is shown. showNoticeByType
 * maps a type code to its display method, and showNoticeNetErrro sets the network error icon and
 * makes the panel visible.
 */
package com.belmeno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmeno.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoticeWidget extends RelativeLayout {

    private ImageView tipImage;
    private TextView txtNotice;
    private Button btnRefresh;
    private int noticeType;

    public NoticeWidget(Context context) {
        super(context);
        init(context, null);
    }

    public NoticeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes nothing is inflated, and tipImage, txtNotice and btnRefresh stay null.
        // Only the XML constructor supports setImage, setText, showNoticeNetErrro and the refresh
        // button.
        if (attrs == null) {
            return;
        }
        // attachToRoot is true, so the layout's views become children of this widget and root is
        // this widget itself.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_net_error_notice, this, true);

        this.tipImage = (ImageView) root.findViewById(R.id.ivnotice);
        this.txtNotice = (TextView) root.findViewById(R.id.txtnotice);
        btnRefresh = (Button) root.findViewById(R.id.btnrefresh);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InnerNoticeWidget);
        CharSequence noticeText = ta.getText(R.styleable.InnerNoticeWidget_notice_text);
        // Attributes left unset come back as null, so the layout's own text and image are kept.
        if (noticeText != null) {
            this.txtNotice.setText(noticeText);
        }
        Drawable noticeDrawable = ta.getDrawable(R.styleable.InnerNoticeWidget_notice_image);
        if (noticeDrawable != null) {
            this.tipImage.setImageDrawable(noticeDrawable);
        }
        // recycle is called once both values are read; the TypedArray must not be used after this
        // point.
        ta.recycle();

        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is read at click time, so setRefreshOnClickListener works before or
                // after inflation and may be cleared with null.
                if (refreshOnClickListener != null) {
                    refreshOnClickListener.onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setImage(Drawable drawable) {
        this.tipImage.setImageDrawable(drawable);
    }

    /**
     * Only stores the code; it does not change what is displayed.
     */
    public void setNoticeType(int pType) {
        this.noticeType = pType;
    }

    /**
     * 自定义的刷新控件点击事件
     */
    public interface freshOnClickListener {
        void onRefresh();
    }

    /**
     * Public and optional; when it is null, refresh clicks are only tracked.
     */
    public freshOnClickListener refreshOnClickListener;

    public void setRefreshOnClickListener(freshOnClickListener refreshOnClickListener) {
        this.refreshOnClickListener = refreshOnClickListener;
    }

    public void setText(String pText) {
        this.txtNotice.setText(pText);
    }

    public void showNoticeByType(int pType) {
        // Only NOTICE_TYPE_NET_ERROR is handled; any other code leaves the panel and noticeType
        // unchanged.
        if (pType == NoticeType.NOTICE_TYPE_NET_ERROR) {
            this.showNoticeNetErrro();
        }
    }

    public void showNoticeNetErrro() {
        this.noticeType = NoticeType.NOTICE_TYPE_NET_ERROR;
        // The text is not changed here, so the text from the attributes or from setText stays
        // beside the error icon.
        this.tipImage.setImageResource(R.drawable.ico_loading_net_error);

        setVisibility(VISIBLE);
    }

    public interface NoticeType {
        int NOTICE_TYPE_NET_ERROR = 0;
    }
}
