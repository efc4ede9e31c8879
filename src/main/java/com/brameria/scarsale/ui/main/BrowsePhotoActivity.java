/*
 * Shows a swipeable gallery of remote images passed in as the "photo" string array, loading each
 * into a zoomable PhotoView with Picasso, and lets the user close the screen or save the image on
 * show. onCreate builds all the PhotoViews up front in photoViewArray. MyAdapter hands those same
 * instances to the pager rather than creating views per page. onPageSelected keeps currentPic and
 * the "n/total" label in step with the pager, and onClick passes currentPic to NetUtils.downPic.
 */
package com.brameria.scarsale.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.utils.NetUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

public class BrowsePhotoActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	@ViewInject(R.id.tv_position)
	private TextView tvPosition;
	private ViewPager viewPager;
	private PhotoView[] photoViewArray;
	private String[] imgUrlArray;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.iv_download)
	private ImageView ivDownload;
	/**
	 * URL of the image the download button saves; it starts as the first URL and changes only in
	 * onPageSelected.
	 */
	private String currentPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_main_order_browse_photo);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		ivDownload.setOnClickListener(this);
		Bundle data = getIntent().getExtras();
		imgUrlArray = data.getStringArray("photo");
		currentPic = imgUrlArray[0];
		// The "type" extra picks the title text; a value other than the two checked leaves the
		// layout's own title in place.
		String type = data.getString("type");
		if (type.equals("baojia")) {
			titlebar_name.setText("报价详情");
		} else if (type.equals("baodan")) {
			titlebar_name.setText("保单详情");
		}
		// A single image gets two views loading the same URL, and the page indicator group is
		// hidden since there is nothing to page between.
		if (imgUrlArray.length == 1) {
			photoViewArray = new PhotoView[2];
			for (int i = 0; i < photoViewArray.length; i++) {
				PhotoView imageView = new PhotoView(this);
				photoViewArray[i] = imageView;
				Picasso.with(this).load(imgUrlArray[0]).into(imageView);
			}
			viewGroup.setVisibility(View.GONE);
			// The listener returns false, so it never consumes a touch and the pager still handles
			// swipes itself.
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

		} else if (imgUrlArray.length == 2 || imgUrlArray.length == 3) {
			// For two or three images the view array is doubled, and an index past the last URL
			// wraps by subtracting the count: with three URLs, views 0 to 5 load URLs 0, 1, 2, 0,
			// 1, 2.
			photoViewArray = new PhotoView[imgUrlArray.length * 2];
			for (int i = 0; i < photoViewArray.length; i++) {
				PhotoView imageView = new PhotoView(this);
				photoViewArray[i] = imageView;
				Picasso.with(this).load(imgUrlArray[(i > imgUrlArray.length - 1) ? (i - imgUrlArray.length) : i]).into(imageView);
			}
		} else {

			// Any other count gets exactly one view per URL.
			photoViewArray = new PhotoView[imgUrlArray.length];
			for (int i = 0; i < photoViewArray.length; i++) {
				PhotoView imageView = new PhotoView(this);
				photoViewArray[i] = imageView;
				Picasso.with(this).load(imgUrlArray[i]).into(imageView);
			}
		}
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position indexes imgUrlArray directly, so it has to stay below imgUrlArray.length, which
		// getCount guarantees.
		currentPic = imgUrlArray[position];
		// Position is zero-based, so the first of three images reads "1/3".
		tvPosition.setText((position+1) + "/" + imgUrlArray.length);
	}

	/**
	 * Serves the prebuilt PhotoViews and creates none, so addView and removeView always receive
	 * instances taken from photoViewArray.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgUrlArray.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is
			// enough to match them.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(photoViewArray[position % (imgUrlArray.length + 1)]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The logged index uses photoViewArray.length, while the view actually added uses
			// imgUrlArray.length + 1, so the two can differ.
			Log.i("zhouyang", "当前位置" + (position % photoViewArray.length) + "position---" + position);
			((ViewPager) container).addView(photoViewArray[position % (imgUrlArray.length + 1)]);
			// Because getCount keeps position below imgUrlArray.length, position %
			// (imgUrlArray.length + 1) equals position; with three URLs, page 2 gives 2 % 4 = 2.
			return photoViewArray[position % (imgUrlArray.length + 1)];
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left: // 关闭页面
			finish();
			break;
		case R.id.iv_download: // 下载图片
			// The current time in milliseconds, as a string, is the second argument, so each tap
			// passes a different value.
			NetUtils.downPic(currentPic, System.currentTimeMillis() + "");
			break;

		}
	}

}
