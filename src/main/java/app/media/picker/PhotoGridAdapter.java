/*
 * Shows photo thumbnails in a three-column grid and opens a full-screen pager on tap. The
 * constructors collect every photo path into imageUrls once. bindView sizes each cell from the
 * screen width minus the spacing, loads the thumbnail, and marks tall images with a long-picture
 * badge. A tap passes imageUrls and the tapped position to ImagePagerActivity.
 */
package app.media.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmeno.R;
import com.belmeno.entity.PhotosBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.list.ItemListAdapter;
import app.list.ViewHolder;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.sample.ImagePagerActivity;

/**
 * Grid adapter showing photos.
 */
public class PhotoGridAdapter extends ItemListAdapter<PhotosBean> {

    /**
     * Filled only in the constructors, so later changes to the adapter's data do not reach the
     * pager. It stays null when the list is empty.
     */
    private String[] imageUrls;
    private Context context;
    /**
     * In dp. It is converted to pixels and subtracted from the screen width before dividing by
     * three.
     */
    private float spacing = 38;

    public PhotoGridAdapter(Context context, int layout, List<PhotosBean> data) {
        super(context, layout, data);

        this.context = context;

        List<String> urls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            urls.add(data.get(i).getPath());
        }
        // An empty list leaves imageUrls null, and the pager then receives a null extra.
        if (StringUtils.isCollectionNotEmpty(urls))
            imageUrls = urls.toArray(new String[urls.size()]);
    }

    public PhotoGridAdapter(Context context, int layout, List<PhotosBean> data, float spacing) {
        super(context, layout, data);

        this.context = context;
        this.spacing = spacing;

        List<String> urls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            urls.add(data.get(i).getPath());
        }
        if (StringUtils.isCollectionNotEmpty(urls))
            imageUrls = urls.toArray(new String[urls.size()]);
    }

    @Override
    public void bindView(ViewHolder holder, PhotosBean photosEntity, final int position) {
        ImageView imageView = holder.findImageView(R.id.img_content_pic);
        ImageView longPictureView = holder.findImageView(R.id.iv_longpicture);
        // Rows without a thumbnail skip sizing and loading but still get the click handler below.
        if (StringUtils.isStringNotEmpty(photosEntity.getThumbnail())) {
            // The ratio test uses integer division: 900 by 300 gives 3 and shows the badge, while
            // 899 by 300 gives 2 and hides it.
            int height = 0;
            int width = 0;
            // Sizes arrive as strings. An empty one counts as 0, and a non-numeric one makes
            // Integer.valueOf throw.
            if (StringUtils.isStringNotEmpty(photosEntity.getHeight()))
                height = Integer.valueOf(photosEntity.getHeight());
            if (StringUtils.isStringNotEmpty(photosEntity.getWidth()))
                width = Integer.valueOf(photosEntity.getWidth());
            // a missing width would divide by zero
            if (width > 0 && height / width >= 3)
                longPictureView.setVisibility(View.VISIBLE);
            else
                longPictureView.setVisibility(View.GONE);

            // Square cells. With a 1080px screen and 38dp of spacing at density 3 (114px), each
            // cell is (1080 - 114) / 3 = 322px. The context must be an Activity for the cast.
            int itemWidth = (ScreenUtils.getScreenWidth((Activity) context) - ScreenUtils.dpToPx(context, spacing)) / 3;
            ViewGroup.LayoutParams linearParams = imageView.getLayoutParams();
            linearParams.height = itemWidth;
            linearParams.width = itemWidth;
            imageView.setLayoutParams(linearParams);
            ImageLoader.getInstance().loadPlaceholderListener(context, photosEntity.getThumbnail(), imageView, R.drawable.holder_mj_normal);
        }
        // The listener captures the bound position so the pager opens at the tapped photo.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Image gallery
                //点击进入图片相册
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", position);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
