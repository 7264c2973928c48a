/*
 * Shows the home list of invitations, one cell per InstsBean from HeaderFooterAdapter's getData().
 * A bean with tempType 1 becomes a create tile that calls actionListener.onStart. Any other bean
 * previews only its first InstItemsBean, rebuilt from the cached template JSON as element frames,
 * a background image and user-info images on top. Tapping a preview calls actionListener.onError
 * with its inst_id, and the delete icon opens a confirm dialog through DeleteClickListener, which
 * reads actionListener and context back through the static accessors. context is assigned in
 * onCreateItemViewHolder.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.entity.invitition.InstItemsDetailBean;
import com.belmeno.entity.invitition.InstsBean;
import com.belmeno.entity.invitition.TempElementsBean;
import com.belmeno.entity.invitition.TempItemsBean;

import app.callback.BitmapCallback;
import app.invitation.listener.ActionCallback;
import app.invitation.listener.TouchActionListener;
import app.ui.adapter.HeaderFooterAdapter;
import app.util.AppUtils;
import app.util.AppCache;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.adapter.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class InvatationHomeRecyclerAdapter extends HeaderFooterAdapter<InstsBean> {

    /**
     * Reassigned to getData() on every bind; its size decides which cell gets the bottom margin.
     */
    public List<InstsBean> items = new ArrayList<>();
    public Context context;
    /**
     * Receives onStart from the create tile, onError with inst_id from a preview tap, and onResult
     * with position and inst_id when a deletion is confirmed.
     */
    public ActionCallback actionListener;
    public TouchActionListener templateListener;
    /**
     * Scratch list for the current bind's user-info image views; it is cleared before each preview
     * is built and added to the cell last.
     */
    public List<ImageView> userImageViews = new ArrayList<>();


    /**
     * These static accessors let the delete listeners in this package read the callback and
     * Context from an adapter instance.
     */
    public static ActionCallback getActionListener(InvatationHomeRecyclerAdapter adapter) {
        return adapter.actionListener;
    }

    public static Context getContext(InvatationHomeRecyclerAdapter adapter) {
        return adapter.context;
    }

    public void setOnItemClickListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each created holder overwrites context with its parent's Context, and binding, the
        // create-tile inflate and the delete dialog all use it.
        context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.invitation_home_item_image, parent, false);
        return new ViewHolder(root);
    }

    public TouchActionListener getTemplateListener() {
        return templateListener;
    }

    public void setTemplateListener(TouchActionListener templateListener) {
        this.templateListener = templateListener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        // With no data nothing is drawn, and the holder keeps its old views.
        if (CommonUtils.isCollectionEmpty(getData())) {
            return;
        }

        final ViewHolder holder = (ViewHolder) holder1;

        items = getData();

        if (CommonUtils.isCollectionEmpty(items)) {
            return;
        }

        final InstsBean instsBean = items.get(position);

        // Reset on each bind because a recycled holder may have hidden it as a create tile.
        holder.imgDelete.setVisibility(View.VISIBLE);

        // Worked example: 1080 px minus 40 dp at density 3 (120 px) gives 960, so width = 480 and
        // height = 480 * 1334 / 750 = 853 after integer division.
        int screenWidth = AppCache.getScreenWidth() - AppUtils.dpToPx(context, 40.0F);

        int width = screenWidth / 2;
        int height = width * 1334 / 750;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.flayout.getLayoutParams();
        lp.height = height;
        lp.width = width;
        // Every cell gets a 10 dp top margin, and only the last position also gets 10 dp below it;
        // with 5 items, that is position 4.
        lp.topMargin = ScreenUtils.dpToPx(context, 10.0F);

        if (position == items.size() - 1) {
            lp.bottomMargin = ScreenUtils.dpToPx(context, 10.0F);
        } else {
            lp.bottomMargin = 0;
        }

        holder.flayout.setLayoutParams(lp);


        // The create tile hides delete, shows an inflated placeholder, and returns before the
        // preview and delete listeners below are set.
        if (instsBean.getTempType() == 1) { // 创建
            holder.imgDelete.setVisibility(View.GONE);
            // Inflated with a null root, so the XML root's layout_ attributes are ignored and
            // addView gives it FrameLayout's default params.
            final FrameLayout imageView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.invitation_home_create_image,null);
            holder.flayout.removeAllViews();
            holder.flayout.addView(imageView);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onStart();
                }
            });
            return;
        }

        // 用户个人信息imageview清空
        if (CommonUtils.isCollectionNotEmpty(userImageViews)) {
            userImageViews.clear();
        }


        // Without inst items the bind stops before any listener is set, so the holder keeps the
        // click handlers of its previous bind.
        if (CommonUtils.isCollectionEmpty(instsBean.getInst_items())) {
            return;
        }

        // Only the first inst item is previewed, and it is also the item wired to the tap and
        // delete actions.
        InstItemsBean instItemsBean = instsBean.getInst_items().get(0);

        if (instItemsBean == null){
            return;
        }

        String templateItemStr = AppCache.getInvitationItemDetail(context, instItemsBean.getTemplate_item_id());
        TempItemsBean temp = null;
        if (CommonUtils.isNotBlank(templateItemStr)) {
            // Parse errors are caught and printed, and temp stays null, so a malformed string is
            // handled like a missing template.
            try {
                temp = JsonParser.getInstance().fromJson(templateItemStr, TempItemsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no usable template, the cell is cleared and onSelect is called with the template id,
        // and nothing else is drawn in this pass.
        if (temp == null) {
            holder.flayout.removeAllViews();
            if (templateListener != null) {
                templateListener.onSelect(instItemsBean.getTemplate_item_id());
            }
        } else {

            // Children from the previous bind are removed before the page is rebuilt.
            holder.flayout.removeAllViews();

            List<TempElementsBean> allTypeList = temp.getElements();
            List<InstItemsDetailBean> itemsDetailList = instItemsBean.getDetails();

            // If either list is null, no element frames are built, but the background is still
            // added.
            if (allTypeList != null && itemsDetailList != null) {
                for (int i = 0; i < allTypeList.size(); i++) {

                    TempElementsBean type = allTypeList.get(i);

                    // A null element ends the whole bind here, so no background, user-info images,
                    // tap handler or delete listener are set for this cell.
                    if (type == null){
                        return;
                    }

                    String elementId = type.getId();

                    // Values are fractions of the cell, rate is in degrees, and blank is treated
                    // as 0. In the 480 x 853 cell, point_y 0.25 gives a 213 px top margin and
                    // height 0.2 gives a 170 px tall frame.
                    float point_x = Float.parseFloat(CommonUtils.isNotBlank(type.getPoint_x()) ? type.getPoint_x() : "0");
                    float point_y = Float.parseFloat(CommonUtils.isNotBlank(type.getPoint_y()) ? type.getPoint_y() : "0");
                    float elWidth = Float.parseFloat(CommonUtils.isNotBlank(type.getWidth()) ? type.getWidth() : "0");
                    float elHeight = Float.parseFloat(CommonUtils.isNotBlank(type.getHeight()) ? type.getHeight() : "0");
                    float rotate = Float.parseFloat(CommonUtils.isNotBlank(type.getRate()) ? type.getRate() : "0");

                    final FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setTag("content_" + elementId);

                    FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                    lps.width = (int) (elWidth * width);
                    lps.height = (int) (elHeight * height);
                    lps.setMargins((int) (width * point_x), (int) (height * point_y), 0, 0);
                    frameLayout.setLayoutParams(lps);
                    frameLayout.setBackgroundColor(Color.WHITE);
                    // With a top-left pivot, rotation turns the frame about its margin-set corner.
                    frameLayout.setPivotX(0);
                    frameLayout.setPivotY(0);
                    frameLayout.setRotation(rotate);

                    for (int j = 0; j < itemsDetailList.size(); j++) { // 根据元素找到元素的内容显示信息

                        InstItemsDetailBean instDetail = itemsDetailList.get(j);

                        // A null detail likewise ends the bind early and skips everything after
                        // this point.
                        if (instDetail == null){
                            return;
                        }
                        // The first detail whose template_item_detail_id matches the element id
                        // fills it, and break ends the search.
                        if (instDetail.getTemplate_item_detail_id().equals(type.getId())) {

                            // The user-info view reuses the frame's lps, so it lands on the same
                            // spot with the same rotation. It is held in userImageViews rather
                            // than added now, and the white frame is not added in this case.
                            if (instDetail.getType().equals("1")) { // 用户信息照片

                                final ImageView imageView = new ImageView(context);

                                imageView.setLayoutParams(lps);
                                imageView.setTag("userinfo_" + elementId);
                                imageView.setPivotX(0);
                                imageView.setPivotY(0);
                                imageView.setRotation(rotate);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                ImageLoader.getInstance().loadBitmapNoAnimation(context, instDetail.getContent(), new BitmapCallback() {
                                    @Override
                                    public void callback(Bitmap bitmap) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                });
                                userImageViews.add(imageView);
                                break;

                            } else if (instDetail.getType().equals("2")) { // 影集

                                // Only type "2" fills a frame here: the photo is centered in the
                                // frame at the frame's size, and the frame is added to the cell
                                // only on this path.
                                final ImageView imageView = new ImageView(context);
                                imageView.setTag("photo_" + elementId);

                                FrameLayout.LayoutParams lps2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                                lps2.width = (int) (elWidth * width);
                                lps2.height = (int) (elHeight * height);
                                lps2.gravity = Gravity.CENTER;
                                lps2.setMargins(0, 0, 0, 0);
                                imageView.setLayoutParams(lps2);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                frameLayout.addView(imageView);
                                holder.flayout.addView(frameLayout);

                                ImageLoader.getInstance().loadBitmapNoAnimation(context, instDetail.getContent(), new BitmapCallback() {
                                    @Override
                                    public void callback(Bitmap bitmap) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }

            // 处理背景图 设置全屏显示
            final ImageView view = new ImageView(context);
            // Added after the element frames, this FIT_XY background draws over them except where
            // its bitmap is transparent, and the user-info views added next draw above it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.flayout.addView(view);
            ImageLoader.getInstance().loadBitmapNoAnimation(context, temp.getBackground_img(), new BitmapCallback() {
                @Override
                public void callback(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }
            });

            // 添加顶部
            if (CommonUtils.isCollectionNotEmpty(userImageViews)) {
                for (View imageView : userImageViews) {
                    holder.flayout.addView(imageView);
                }
            }

        }



        // Set whenever the bind reaches this point, including when the template was missing, so
        // tapping the cell reports the first inst item's inst_id through onError.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onError(instItemsBean.getInst_id());
            }
        });


        // The delete listener captures this bind's position and item for the confirm callback.
        holder.imgDelete.setOnClickListener(new DeleteClickListener(this, position, instItemsBean));

    }


    /**
     * Static holder whose frame and delete icon ButterKnife fills in the constructor; rootView is
     * kept for the tap handler.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flayout)
        public FrameLayout flayout;
        @BindView(R.id.img_delete)
        public ImageView imgDelete;

        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }
    }



}
