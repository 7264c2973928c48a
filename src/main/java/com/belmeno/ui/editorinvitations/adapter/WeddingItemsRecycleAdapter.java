/*
 * Builds each invitation page card from an InstItemsBean. It sizes the card from the screen width,
 * then either shows a single image for type "3" or rebuilds the page from a cached template whose
 * elements give fractional positions, sizes and rotations. For each element the matching detail
 * becomes a video, a replaceable photo or a fixed image, and replaceable slots get an overlay
 * whose click sends a ReplaceRequest to the TouchActionListener through onDrag. A template missing
 * from the cache is reported through onSelect instead. The changeViews and imageViews lists are
 * shared by all binds and refilled on each one, so they hold only the views of the card bound
 * last.
 */
package com.belmeno.ui.editorinvitations.adapter;

import android.app.Activity;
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
import com.belmeno.utils.TextureVideoView;

import app.editor.ReplaceRequest;
import app.callback.BitmapCallback;
import app.invitation.listener.TouchActionListener;
import app.ui.adapter.HeaderFooterAdapter;
import app.util.CommonUtils;
import app.util.ScreenUtils;
import app.util.AppCache;
import app.util.ImageLoader;
import app.adapter.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @package name：com.belmeno.ui.editorinvitations.adapter
 */
public class WeddingItemsRecycleAdapter extends HeaderFooterAdapter<InstItemsBean> {

    /**
     * Receives onSelect, only when non-null, for a template missing from the cache, and onDrag
     * when a replace overlay is clicked. The click handlers read this field at click time.
     */
    public TouchActionListener listener;
    public Activity activity;
    /**
     * Reassigned to getData() at the start of every bind.
     */
    public List<InstItemsBean> items = new ArrayList<>();
    //change_pic
    public List<View> changeViews = new ArrayList<>();
    /**
     * Type "1" detail images collected during one bind; they are added after the overlays, so they
     * draw topmost.
     */
    public List<ImageView> imageViews = new ArrayList<>();


    public WeddingItemsRecycleAdapter(Activity activity) {
        this.activity = activity;
    }

    public TouchActionListener getListener() {
        return listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.invitation_viewpager_item, parent, false);
        return new WeddingListVHolder(view);
    }

    /**
     * Called when the tvModifie text shown on type "0" cards is clicked.
     */
    public ModifyListener modifyListener;

    public interface ModifyListener {
        void onModify();
    }

    public void setModifyListener(ModifyListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WeddingListVHolder vHolder = (WeddingListVHolder) holder;
        items = getData();
        // Stops before touching any view when the data list or this entry is null.
        if ((items == null) || items.get(position) == null) return;
        //清空支持换图是View集合
        if (CommonUtils.isCollectionNotEmpty(changeViews)) {
            changeViews.clear();
        }
        //清除其他非视频或者图片
        if (CommonUtils.isCollectionNotEmpty(imageViews)) {
            imageViews.clear();
        }
        final InstItemsBean bean = items.get(position);
        // Card width is the screen width minus 120dp, and height keeps an 803:451 ratio. For
        // example, 1080px at density 3 gives 1080 - 360 = 720, and 803 * 720 / 451 = 1281 after
        // integer division.
        final int width = AppCache.getScreenWidth() - ScreenUtils.dpToPx(activity, 120.0F);
        final int height = 803 * width / 451;
        // The size is applied to the item's root view, and every element rectangle below is
        // measured against these same width and height values.
        ViewGroup.LayoutParams params = vHolder.rootView.getLayoutParams();
        params.width = width;
        params.height = height;
        vHolder.rootView.setLayoutParams(params);
        // Only type "0" shows the modify text; the else branch hides it again because holders are
        // recycled.
        if (CommonUtils.isNotBlank(bean.getType()) && bean.getType().equals("0")) {
            vHolder.tvModifie.setVisibility(View.VISIBLE);
            vHolder.tvModifie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyListener.onModify();
                }
            });
        } else {
            vHolder.tvModifie.setVisibility(View.GONE);
        }
        //如果图片
        if (bean.getType().equals("3")) {
            // Type "3" is one full-card image, centre-cropped. The card's earlier children are
            // removed first, so nothing from a recycled card remains.
            FrameLayout.LayoutParams cre = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            final ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(cre);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vHolder.flayout.removeAllViews();
            vHolder.flayout.addView(imageView);
            String image = bean.getImage_path();
            ImageLoader.getInstance().loadBitmapNoAnimation(activity, image, new BitmapCallback() {
                @Override
                public void callback(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        } else {
            // The template item comes from a JSON cache keyed by template_item_id. On a miss,
            // the card is cleared and the listener receives onSelect with that id.
            String json = AppCache.getInvitationItemDetail(activity, bean.getTemplate_item_id());
            TempItemsBean item = null;
            if (CommonUtils.isNotBlank(json)) {
                // A blank cached string skips parsing, leaves item null and takes the miss path
                // below.
                item = JsonParser.getInstance().fromJson(json, TempItemsBean.class);
            }
            if (item == null) {
                vHolder.flayout.removeAllViews();
                if (listener != null) {
                    listener.onSelect(bean.getTemplate_item_id());
                }
            } else {
                // The card is rebuilt from nothing.
                vHolder.flayout.removeAllViews();
                // Elements give the slots and details give their content. If either list is empty,
                // only the background is added, since both overlay lists were cleared at the start
                // of the bind.
                List<TempElementsBean> elements = item.getElements();
                List<InstItemsDetailBean> dlist = bean.getDetails();
                if (CommonUtils.isCollectionNotEmpty(elements)) {
                    if (CommonUtils.isCollectionNotEmpty(dlist)) {
                        for (int i = 0; i < elements.size(); i++) {
                            final TempElementsBean large = elements.get(i);
                            //素材
                            String eid = large.getId();
                            // Position, size and rotation arrive as strings, and blank ones
                            // default to "0". tx, ty, tw and th are fractions of the card size,
                            // and rate is a rotation in degrees. A non-numeric value makes
                            // parseFloat throw NumberFormatException out of the bind.
                            float tx = Float.parseFloat((CommonUtils.isNotBlank(large.getPoint_x()) ? large.getPoint_x() : "0"));
                            float ty = Float.parseFloat((CommonUtils.isNotBlank(large.getPoint_y()) ? large.getPoint_y() : "0"));
                            float tw = Float.parseFloat((CommonUtils.isNotBlank(large.getWidth()) ? large.getWidth() : "0"));
                            float th = Float.parseFloat((CommonUtils.isNotBlank(large.getHeight()) ? large.getHeight() : "0"));
                            float rotate = Float.parseFloat((CommonUtils.isNotBlank(large.getRate()) ? large.getRate() : "0"));

                            //获取窗口内容区域
                            final FrameLayout flayout = new FrameLayout(activity);
                            // Each tag joins a prefix with the element id, so every view made for
                            // one element shares the same id suffix.
                            flayout.setTag("content_" + eid);
                            // For a 720 x 1281 card with tx 0.1, ty 0.2, tw 0.5 and th 0.25, the
                            // frame is 360 x 320 and sits 72px from the left and 256px from the
                            // top.
                            float wavg = width * tw;
                            float havg = height * th;
                            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                            params1.width = (int) wavg;
                            params1.height = (int) havg;
                            params1.setMargins((int) (width * tx), (int) (height * ty), 0, 0);
                            flayout.setLayoutParams(params1);
                            flayout.setBackgroundColor(Color.WHITE);
                            // The pivot is the top-left corner, so the rotation turns the frame
                            // about the point its margins place.
                            flayout.setPivotX(0);
                            flayout.setPivotY(0);
                            flayout.setRotation(rotate);
                            //往内容区域添加内容，同时将支持换图的View:change_pic放入集合
                            for (int j = 0; j < dlist.size(); j++) {
                                final InstItemsDetailBean detail = dlist.get(j);
                                // Type "4" cards are video pages. Every detail, whether its id
                                // matches this element or not, gets its own video view and overlay
                                // in this element's rectangle.
                                if (bean.getType().equals("4")) {
                                    FrameLayout.LayoutParams iparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                                    iparams.width = (int) wavg;
                                    iparams.height = (int) havg;
                                    iparams.setMargins((int) (width * tx), (int) (height * ty), 0, 0);
                                    final TextureVideoView videoView = new TextureVideoView(activity);
                                    videoView.setLayoutParams(iparams);
                                    final FrameLayout vflayout = new FrameLayout(activity);
                                    vflayout.setLayoutParams(iparams);
                                    vflayout.setBackgroundColor(Color.WHITE);
                                    vflayout.setRotation(rotate);
                                    videoView.setTag("video_" + eid);
                                    videoView.setPivotX(0);
                                    videoView.setPivotY(0);
                                    videoView.setRotation(rotate);
                                    // The video is configured, prepared and started during the
                                    // bind, loops, and is added straight to the card rather than
                                    // to the content frame.
                                    videoView.setup();
                                    videoView.setScaleType(TextureVideoView.ScaleType.FILLHEIGHT);
                                    videoView.setDataSource(detail.getVideo());
                                    videoView.setLooping(true);
                                    videoView.prepare();
                                    videoView.play();
                                    vHolder.flayout.addView(videoView);
                                    // The overlay is inflated without a parent and given the
                                    // element's rectangle and rotation. It is queued in
                                    // changeViews and only reaches the card after the background.
                                    FrameLayout child = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.invitation_item_details_picture_change, null);
                                    child.setLayoutParams(params1);
                                    child.setTag("change_pic_" + eid);
                                    child.setPivotX(0);
                                    child.setPivotY(0);
                                    child.setRotation(rotate);
                                    changeViews.add(child);
                                    ImageView changeview = (ImageView) child.findViewById(R.id.invitation_pic_change_image);
                                    // The video overlay shows the replace-video icon; the photo
                                    // overlay keeps the layout's own image.
                                    changeview.setImageResource(R.drawable.ico_replace_video);
                                    // These values are captured at bind time for the click
                                    // handler.
                                    final InstItemsBean instBean = bean;
                                    final TempItemsBean temItem = item;
                                    final float finalWavg = wavg;
                                    final float finalHavg = havg;
                                    changeview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The request names the instance, its detail, the
                                            // template item and the element. video_key is added
                                            // only when present, and onDrag gets true here and
                                            // false from the photo overlay.
                                            ReplaceRequest request = new ReplaceRequest();
                                            request.setInstId(instBean.getInst_id());
                                            request.setId(instBean.getId());
                                            request.setInstDetailId(detail.getInst_detail_id());
                                            request.setItemId(temItem.getItem_id());
                                            request.setElementId(large.getId());
                                            if (CommonUtils.isObjectNotEmpty(detail.getVideo_key())) {
                                                request.setVideoKey(detail.getVideo_key());
                                            }
                                            listener.onDrag(request, finalWavg, finalHavg, true);
                                        }
                                    });
                                } else {
                                    //td内容ID===素材ID  对应上了
                                    if (detail.getTemplate_item_detail_id().equals(large.getId())) {
                                        //判断上面素材ID和内容type
                                        if (detail.getType().equals("1")) {
                                            // Type "1" is a fixed image placed at the element
                                            // rectangle directly on the card, not inside the
                                            // content frame. It is queued in imageViews.
                                            final ImageView userInfoView = new ImageView(activity);
                                            userInfoView.setLayoutParams(params1);
                                            userInfoView.setTag("userinfo_" + eid);
                                            userInfoView.setPivotX(0);
                                            userInfoView.setPivotY(0);
                                            userInfoView.setRotation(rotate);
                                            userInfoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            ImageLoader.getInstance().loadBitmapNoAnimation(activity, detail.getContent(), new BitmapCallback() {
                                                @Override
                                                public void callback(Bitmap bitmap) {
                                                    userInfoView.setImageBitmap(bitmap);
                                                }
                                            });
                                            imageViews.add(userInfoView);
                                            // The break keeps only the first matching detail of
                                            // type "1" or "2" for each element; a matching detail
                                            // of another type lets the scan go on.
                                            break;
                                        } else if (detail.getType().equals("2")) {
                                            // Type "2" is a replaceable photo. Only this branch
                                            // adds the content frame to the card.
                                            final ImageView photoview = new ImageView(activity);
                                            photoview.setTag("photo_" + eid);
                                            FrameLayout child = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.invitation_item_details_picture_change, null);
                                            child.setLayoutParams(params1);
                                            child.setTag("change_pic_" + eid);
                                            child.setPivotX(0);
                                            child.setPivotY(0);
                                            child.setRotation(rotate);
                                            changeViews.add(child);
                                            // The photo fills the frame at the frame's own size
                                            // and is centred with no rotation of its own, since
                                            // the frame already carries the element's rotation.
                                            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                                            params2.width = (int) wavg;
                                            params2.height = (int) havg;
                                            params2.gravity = Gravity.CENTER;
                                            params2.setMargins(0, 0, 0, 0);
                                            photoview.setLayoutParams(params2);
                                            photoview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            photoview.setRotation(0);
                                            flayout.addView(photoview);
                                            vHolder.flayout.addView(flayout);
                                            String path = detail.getContent();
                                            ImageLoader.getInstance().loadBitmapNoAnimation(activity, path, new BitmapCallback() {
                                                @Override
                                                public void callback(Bitmap bitmap) {
                                                    photoview.setImageBitmap(bitmap);
                                                }
                                            });
                                            ImageView changeview = (ImageView) child.findViewById(R.id.invitation_pic_change_image);
                                            final InstItemsBean instBean = bean;
                                            final TempItemsBean temItem = item;
                                            final float finalWavg = wavg;
                                            final float finalHavg = havg;
                                            changeview.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Same request as the video case but without
                                                    // video_key, with false passed to onDrag.
                                                    ReplaceRequest request = new ReplaceRequest();
                                                    request.setInstId(instBean.getInst_id());
                                                    request.setId(instBean.getId());
                                                    request.setInstDetailId(detail.getInst_detail_id());
                                                    request.setItemId(temItem.getItem_id());
                                                    request.setElementId(large.getId());
                                                    listener.onDrag(request, finalWavg, finalHavg, false);
                                                }
                                            });
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //主模板 不是视频 最下面 背景
                final ImageView backgroundView = new ImageView(activity);
                backgroundView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                vHolder.flayout.addView(backgroundView);
                ImageLoader.getInstance().loadBitmapNoAnimation(activity, item.getBackground_img(), new BitmapCallback() {
                    @Override
                    public void callback(Bitmap bitmap) {
                        backgroundView.setImageBitmap(bitmap);
                    }
                });
                //能换图的添加最外层
                if (CommonUtils.isCollectionNotEmpty(changeViews)) {
                    for (View v : changeViews
                            ) {
                        vHolder.flayout.addView(v);
                    }
                }
                // Type "1" images are added last, so they draw above the overlays.
                if (CommonUtils.isCollectionNotEmpty(imageViews)) {
                    for (View v : imageViews
                            ) {
                        vHolder.flayout.addView(v);
                    }
                }
            }
        }
    }


    public class WeddingListVHolder extends RecyclerView.ViewHolder {

        /**
         * rootView is the item view sized in onBindItemViewHolder; flayout is the container that
         * every bind empties and refills.
         */
        public View rootView;
        @BindView(R.id.flayout)
        public FrameLayout flayout;
        @BindView(R.id.tv_modifie)
        public TextView tvModifie;

        public WeddingListVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }


    /**
     * Replaces the listener for every card, including cards already bound, because their click
     * handlers read the field when clicked.
     */
    public void setListener(TouchActionListener listener) {
        this.listener = listener;
    }
}
