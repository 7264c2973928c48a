/*
 * Shows the string array passed as "image_urls" in a swipeable pager, one ImageGalleryFragment per
 * URL, and opens on the page given as "image_index", or the first page when that extra is absent.
 * Fragments are made on demand by a FragmentStatePagerAdapter.
 */
package uk.co.senab.photoview.sample;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belmeno.R;

/**
 * 图片相册: pages through the "image_urls" images, one ImageGalleryFragment each, starting at
 * "image_index".
 */
public class ImagePagerActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String[] imageUrls = getIntent().getStringArrayExtra("image_urls");
		ViewPager pager = new ViewPager(this);
		// The pager needs a view id because the fragment manager places each page's fragment in
		// its container by that id.
		pager.setId(R.id.pager);
		setContentView(pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page gets the URL at its own position; a missing "image_urls" extra leaves
				// imageUrls null and fails here and in getCount.
				return ImageGalleryFragment.Companion.newInstance(imageUrls[position]);
			}

			@Override
			public int getCount() {
				return imageUrls.length;
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}
}
