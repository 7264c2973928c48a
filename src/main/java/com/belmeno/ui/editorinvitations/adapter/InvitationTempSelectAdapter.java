/*
 * Shows invitation templates as fixed-ratio thumbnail cards. Each card starts with a placeholder,
 * which is swapped for the template's background image when one is given, and shows a lock icon
 * for templates that depend on sharing. Clicking a card passes the preview link, template id and
 * lock state to the ItemSelectListener set through setListener.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitition.TemplatesBean;

import app.invitation.listener.ItemSelectListener;
import app.ui.adapter.HeaderFooterAdapter;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ScreenUtils;
import app.util.AppCache;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @package name：com.belmeno.ui.editorinvitations.adapter
 */
public class InvitationTempSelectAdapter extends HeaderFooterAdapter<TemplatesBean> {

    /**
     * Reassigned to getData() on every bind, then used to read the template and to detect the last
     * row.
     */
    public List<TemplatesBean> templates = new ArrayList<>();

    /**
     * Taken from the parent in onCreateItemViewHolder, so it is set once a holder exists; onBind
     * uses it for dp conversion and image loading.
     */
    public Context context;

    public ItemSelectListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.invitation_temp_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With null or empty data the row is left as it is.
        if (CommonUtils.isCollectionEmpty(getData())) {
            return;
        }
        final ViewHolder vHolder = (ViewHolder) holder;
        templates = getData();
        final TemplatesBean template=templates.get(position);
        FrameLayout.LayoutParams iparams;
        // Width is half of the screen width minus 40dp, and height keeps a 1334:750 ratio. For
        // example, a 1080px screen at density 3 gives (1080 - 120) / 2 = 480, and 1334 * 480 / 750
        // = 853 after integer division.
        int width = (AppCache.getScreenWidth() - AppUtils.dpToPx(context, 40.0F)) / 2;
        int height = 1334 * width / 750;
        iparams = (FrameLayout.LayoutParams) vHolder.imgTemp.getLayoutParams();
        iparams.height = height;
        iparams.width = width;
        iparams.topMargin = ScreenUtils.dpToPx(context, 10.0F);
        // Only the last card gets a 10dp bottom margin; the others are reset to 0 because holders
        // are recycled.
        if (position == templates.size() - 1) {
            iparams.bottomMargin = ScreenUtils.dpToPx(context, 10.0F);
        } else {
            iparams.bottomMargin = 0;
        }
        vHolder.imgTemp.setLayoutParams(iparams);
        vHolder.imgTemp.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder is set before any load, so a recycled card does not keep the previous
        // template's image.
        vHolder.imgTemp.setImageResource(R.drawable.holder_mj_normal);
        if (CommonUtils.isNotBlank(template.getImg_background())) {
            ImageLoader.getInstance().loadPlaceholderListener(context, template.getImg_background(), vHolder.imgTemp, R.drawable.holder_mj_normal);
        } else {
            vHolder.imgTemp.setScaleType(ImageView.ScaleType.FIT_XY);
            vHolder.imgTemp.setImageResource(R.drawable.holder_mj_normal);
        }
        // Any is_share other than "1", including a blank one, leaves the card unlocked. For "1"
        // the card stays locked unless the cached shared flag is exactly "true".
        boolean lock = false;
        if (CommonUtils.isNotBlank(template.getIs_share())) {
            if ("1".equals(template.getIs_share())) {
                boolean invitationTemplateShared = "true".equals(AppCache.getInvitationTemplateShared());
                lock = !invitationTemplateShared;
            } else {
                lock = false;
            }
        } else {
            lock = false;
        }
        vHolder.invitationTempImageLock.setVisibility(lock ? View.VISIBLE : View.GONE);
        // The lock state is fixed at bind time, so a later change to the cached flag only shows
        // after the row is rebound.
        final boolean finalLock = lock;
        vHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the click happens, so setting it after binding still takes
                // effect.
                if (listener != null) {
                    listener.onItemSelected(template.getPreview_link(), template.getTemplate_id(), finalLock);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_temp)
        public ImageView imgTemp;
        @BindView(R.id.invitation_temp_image_lock)
        public ImageView invitationTempImageLock;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
