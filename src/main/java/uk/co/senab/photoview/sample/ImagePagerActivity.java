package uk.co.senab.photoview.sample;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Full-screen pager over a list of pictures, one ImageGalleryFragment per picture. Extras:
 * "image_urls" (String[]) and "image_index", the picture shown first.
 */
public class ImagePagerActivity extends FragmentActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private String[] urls = new String[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] extraUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        if (extraUrls != null) {
            urls = extraUrls;
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(0xFF000000);
        setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new ImagePagerAdapter());
        if (index >= 0 && index < urls.length) {
            pager.setCurrentItem(index);
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return ImageGalleryFragment.Companion.newInstance(urls[position]);
        }

        @Override
        public int getCount() {
            return urls.length;
        }
    }
}
