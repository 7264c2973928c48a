/*
 * Renders invitation pages as small previews for the reorder screen, one cell per InstItemsBean in
 * items. Each bind sizes the cell from the cached screen width. It then either fills the cell with
 * the item's own image (type "3") or rebuilds the page from its cached template JSON: each
 * template element becomes a positioned, rotated white frame holding the matching detail photo,
 * the background image is added next, and user-info images are stacked on top. A missing template
 * is reported through templateListener.onSelect, and when a deleteListener is set it receives
 * delete taps with the holder's position at click time.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmeno.R;
import com.belmeno.entity.invitition.InstItemsBean;
import com.belmeno.entity.invitition.InstItemsDetailBean;
import com.belmeno.entity.invitition.TempElementsBean;
import com.belmeno.entity.invitition.TempItemsBean;

import app.callback.BitmapCallback;
import app.invitation.listener.TouchActionListener;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.AppCache;
import app.adapter.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * description:拖动排序
 *
 */
public class DragRecycleAdapter extends RecyclerView.Adapter<DragRecycleAdapter.WeddingListVHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder; setItems stores the caller's list
     * itself, so getItems returns that same object.
     */
    public List<InstItemsBean> items;
    /**
     * Scratch list of user-info image views for the bind in progress; it is cleared at the start
     * of each bind and added to the cell last so these views sit above the background.
     */
    public List<ImageView> userImageViews = new ArrayList<>();
    public Context context;
    /**
     * Receives the template_item_id of any cell whose cached template could not be loaded.
     */
    public TouchActionListener templateListener;
    /**
     * Optional; when set, it gets taps on the delete icon of every cell whose type is not "3".
     */
    public OnItemDeleteListener deleteListener;


    public DragRecycleAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public TouchActionListener getTemplateListener() {
        return templateListener;
    }

    public List<InstItemsBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setTemplateListener(TouchActionListener templateListener) {
        this.templateListener = templateListener;
    }

    @Override
    public WeddingListVHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the row gets layout params that
        // RecyclerView can use, and RecyclerView adds the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.invitation_inst_item_change_order_item, viewGroup, false);
        return new WeddingListVHolder(root);
    }

    /**
     * Replaces the reference and redraws every cell through notifyDataSetChanged.
     */
    public void setItems(List<InstItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(WeddingListVHolder holder, int pos) {

        // A null list or a null entry returns early, and the recycled holder keeps showing what it
        // last displayed.
        if (items == null || items.get(pos) == null) {
            return;
        }

        // 用户个人信息imageview清空
        if (CommonUtils.isCollectionNotEmpty(userImageViews)) {
            userImageViews.clear();
        }

        InstItemsBean instItem = items.get(pos);

        // Worked example: a cached screen width of 1080 px minus 20 dp at density 3 (60 px) gives
        // 1020, so width = 340 and height = 340 * 172 / 105 = 556 after integer division.
        int screenWidth = AppCache.getScreenWidth() - ScreenUtils.dpToPx(context, 20.0F);
        int width = screenWidth / 3;
        int height = width * 172 / 105;

        // The root's own layout params are overwritten on every bind, so the cell size always
        // follows the current screen width.
        ViewGroup.LayoutParams lps = holder.rootView.getLayoutParams();
        lps.width = width;
        lps.height = height;
        holder.rootView.setLayoutParams(lps);

        // Defaults for a recycled holder are cover hidden and delete shown; type "0" then swaps
        // them, and type "3" later hides delete as well.
        holder.instItemCover.setVisibility(View.GONE);
        holder.instItemDelete.setVisibility(View.VISIBLE);
        // isNotBlank is checked first so that a null type never reaches equals.
        if (CommonUtils.isNotBlank(instItem.getType()) && instItem.getType().equals("0")) {
            holder.instItemCover.setVisibility(View.VISIBLE);
            holder.instItemDelete.setVisibility(View.GONE);
        } else {
            holder.instItemCover.setVisibility(View.GONE);
        }

        // Type "3" skips the template entirely: the cell shows only the item's image_path,
        // center-cropped to fill it, and no delete listener is attached.
        if ("3".equals(instItem.getType())) { // 全屏显示背景

            holder.instItemDelete.setVisibility(View.GONE);
            holder.flayout.removeAllViews();
            ImageView view = new ImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.flayout.addView(view);
            // The loader hands the bitmap to the callback, which sets it on the view created
            // above.
            ImageLoader.getInstance().loadBitmapNoAnimation(context, instItem.getImage_path(), new BitmapCallback() {
                @Override
                public void callback(Bitmap bitmap) {
                    view.setImageBitmap(bitmap);
                }
            });

        } else {

            // The template layout is looked up as JSON by template_item_id in AppCache and parsed
            // to TempItemsBean only when the string is not blank.
            String templateItemStr = AppCache.getInvitationItemDetail(context, instItem.getTemplate_item_id());
            TempItemsBean temp = null;
            if (CommonUtils.isNotBlank(templateItemStr)) {
                temp = JsonParser.getInstance().fromJson(templateItemStr, TempItemsBean.class);
            }
            // With no cached template, the cell is cleared and onSelect is called with the
            // template id, and nothing else is drawn in this pass.
            if (temp == null) {
                holder.flayout.removeAllViews();
                if (templateListener != null) {
                    templateListener.onSelect(instItem.getTemplate_item_id());
                }
            } else {

                List<TempElementsBean> allTypeList = temp.getElements();

                List<InstItemsDetailBean> itemsDetailList = instItem.getDetails();
                // Old child views from a recycled holder are removed before the page is rebuilt.
                holder.flayout.removeAllViews();

                // If either list is null, no element frames are built, but the background below is
                // still added.
                if (itemsDetailList != null && allTypeList != null) {
                    for (int i = 0; i < allTypeList.size(); i++) {

                        TempElementsBean type = allTypeList.get(i);
                        String elementId = type.getId();

                        // Position and size are fractions of the cell, rate is a rotation in
                        // degrees, and blank values become 0. Example with the 340 x 556 cell:
                        // point_x 0.1 and width 0.5 give a 34 px left margin and a 170 px wide
                        // frame.
                        float point_x = Float.parseFloat(CommonUtils.isNotBlank(type.getPoint_x()) ? type.getPoint_x() : "0");
                        float point_y = Float.parseFloat(CommonUtils.isNotBlank(type.getPoint_y()) ? type.getPoint_y() : "0");
                        float elWidth = Float.parseFloat(CommonUtils.isNotBlank(type.getWidth()) ? type.getWidth() : "0");
                        float elHeight = Float.parseFloat(CommonUtils.isNotBlank(type.getHeight()) ? type.getHeight() : "0");
                        float rotate = Float.parseFloat(CommonUtils.isNotBlank(type.getRate()) ? type.getRate() : "0");

                        FrameLayout frameLayout = new FrameLayout(context);
                        // Tags carry the element id: "content_", "userinfo_" or "photo_" followed
                        // by that id.
                        frameLayout.setTag("content_" + elementId);

                        // The MATCH_PARENT/WRAP_CONTENT sizes given here are replaced right away
                        // by the computed pixel size.
                        FrameLayout.LayoutParams cur_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                        cur_lp.width = (int) (elWidth * width);
                        cur_lp.height = (int) (elHeight * height);
                        cur_lp.setMargins((int) (width * point_x), (int) (height * point_y), 0, 0);
                        frameLayout.setLayoutParams(cur_lp);
                        frameLayout.setBackgroundColor(Color.WHITE);
                        // The pivot is at the top-left corner, so the frame turns about the point
                        // set by its margins.
                        frameLayout.setPivotX(0);
                        frameLayout.setPivotY(0);
                        frameLayout.setRotation(rotate);


                        for (int j = 0; j < itemsDetailList.size(); j++) { // 根据元素找到元素的内容显示信息

                            InstItemsDetailBean instDetail = itemsDetailList.get(j);
                            // The first detail whose template_item_detail_id equals the element id
                            // is used; the break statements stop the search there.
                            if (instDetail.getTemplate_item_detail_id().equals(type.getId())) {

                                // The image view shares cur_lp with the element frame, so it takes
                                // the same position, size and rotation. It goes into
                                // userImageViews instead of the cell, and the frame itself is not
                                // added in this case.
                                if (instDetail.getType().equals("1")) { // 用户信息照片

                                    ImageView imageView = new ImageView(context);

                                    imageView.setLayoutParams(cur_lp);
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

                                } else if (instDetail.getType().equals("2") || instDetail.getType().equals("3")) { // 影集和拍摄

                                    // For type "2" or "3" the photo is centered in the element
                                    // frame at the frame's own size, and only in this case is the
                                    // frame added to the cell.
                                    ImageView imageView = new ImageView(context);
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
                ImageView view = new ImageView(context);
                // FrameLayout draws later children over earlier ones. This full-cell background,
                // stretched with FIT_XY, therefore covers the photo frames except where its bitmap
                // is transparent, and the user-info views added next draw above it.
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

            // getAdapterPosition is read at click time, so the reported index follows any moves
            // since binding; it can be NO_POSITION when the holder is no longer tied to a row.
            if (deleteListener != null) {

                holder.instItemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteListener.onItemDelete(v, holder.getAdapterPosition());
                    }
                });
            }




        }


    }



    /**
     * Inner holder whose three view fields ButterKnife fills through the generated binding class;
     * rootView keeps the inflated row so it can be resized.
     */
    public class WeddingListVHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flayout)
        public FrameLayout flayout;
        @BindView(R.id.inst_item_delete)
        public ImageView instItemDelete;
        @BindView(R.id.inst_item_cover)
        public TextView instItemCover;

        public FrameLayout getFlayout() {
            return flayout;
        }

        public void setFlayout(FrameLayout flayout) {
            this.flayout = flayout;
        }

        public View rootView;

        public WeddingListVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Called with the tapped view and the holder's current adapter position.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(View v, int position);
    }

}
