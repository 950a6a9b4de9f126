/*
 * Full-screen pager over a list of image urls taken from the launching Intent, one ImageView page
 * per url. The adapter builds each page on demand and hands loading to ImageLoader; tapping a page
 * finishes the activity. A text indicator shows the current page number and is updated on every
 * page change.
 */
package com.example.imagedemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvarex.hnz.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏查看图片: extra image_urls (ArrayList&lt;String&gt;), image_index (int); 点击图片关闭
 */
public class ImagePagerActivity extends Activity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ArrayList<String> urls;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagepager);
		// A missing extra becomes an empty list, so the adapter and indicator still work with zero
		// pages.
		urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		indicator = (TextView) findViewById(R.id.imagepager_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.imagepager_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}
		});
		// The index defaults to 0; reading the item back from the pager keeps the indicator in
		// line with the page actually shown rather than the raw extra.
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		pager.setCurrentItem(index);
		setIndicator(pager.getCurrentItem());
	}

	private void setIndicator(int position) {
		// Shows a 1-based page over the total: position 2 of 5 urls gives "3/5"; empty when there
		// are no urls.
		indicator.setText(urls.size() == 0 ? "" : (position + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its ImageView itself, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is built for each page the pager asks for and removed again in
			// destroyItem.
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The ImageLoader singleton fills the view once the image for this url is ready.
			ImageLoader.getInstance().displayImage(urls.get(position), imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
