/*
 * Lets the user pick up to a given number of images from the device's external media store and
 * returns the chosen file paths to the caller. onCreate reads the limit and any preselected paths
 * from the launching intent, then starts a cursor loader. onLoadFinished fills list with paths of
 * readable images, newest first. The adapter draws them in a grid and toggles each path's
 * membership in selectList on tap. The confirm button returns selectList in the same intent under
 * EXTRA_LIST.
 */
package com.brameria.scarsale.widget;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.brameria.scarsale.R;
import com.brameria.scarsale.ui.base.BaseActivity;
import com.brameria.scarsale.ui.base.adapter.MyAdapter;
import com.brameria.scarsale.utils.DensityUtils;
import com.brameria.scarsale.utils.ScreenUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class SelectPhotoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * EXTRA_COUNT is the maximum number of picks, defaulting to 1. EXTRA_LIST carries paths both
	 * in, as a preselection, and out, as the result.
	 */
	public static final String EXTRA_COUNT = "extra_count";
	public static final String EXTRA_LIST = "extra_list";

	private int count;
	@ViewInject(R.id.photo_list)
	private GridView photo_list;
	private PhotoAdapter photoAdapter;

	/**
	 * list holds every displayable path from the last load. selectList holds picked paths in tap
	 * order and may include preselected paths that are absent from list.
	 */
	private ArrayList<String> list;
	private ArrayList<String> selectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_widget_selectphoto);
		ViewUtils.inject(this);
		count = getIntent().getIntExtra(EXTRA_COUNT, 1);
		selectList = getIntent().getStringArrayListExtra(EXTRA_LIST);
		if (selectList == null) {
			selectList = new ArrayList<String>();
		}
		list = new ArrayList<String>();
		photoAdapter = new PhotoAdapter();
		photo_list.setAdapter(photoAdapter);
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// Queries only the file path column, sorted by _ID descending so the most recently added
		// images come first.
		return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media._ID + " DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Cleared first because the loader may deliver a fresh cursor when the media store
		// changes, and old paths must not be added twice.
		list.clear();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				File file = new File(path);
				// 只保留可读且大于5KB的图片
				if (file.canRead() && (file.length() / 1024) > 5) {
					list.add(path);
				}
			}
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	private class PhotoAdapter extends MyAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(SelectPhotoActivity.this, R.layout.s_widget_selectphoto_item, null);
				holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
				holder.item_select = (ImageView) convertView.findViewById(R.id.item_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final String path = list.get(position);

			// Three square cells per row: the screen width minus 8 dp, split in three. For
			// example, 1080 px wide at density 3 gives (1080 - 24) / 3 = 352 px.
			final int size = (ScreenUtils.getWidth() - DensityUtils.dp2px(8)) / 3;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
			holder.item_image.setLayoutParams(lp);
			// The file is resized and center-cropped to the square cell, so every thumbnail fills
			// the same space.
			Picasso.with(SelectPhotoActivity.this).load("file://" + path).resize(size, size).centerCrop().into(holder.item_image);

			if (selectList.contains(path)) {
				holder.item_select.setImageResource(R.drawable.s_widget_selectphoto_select);
			} else {
				holder.item_select.setImageResource(R.drawable.s_widget_selectphoto_unselect);
			}

			// Each bind sets a new listener that captures this row's path, so a recycled view acts
			// on its current item.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Adding is refused once the limit is reached, but removing is always allowed,
					// so the user can swap a pick after deselecting one.
					if (!selectList.contains(path) && selectList.size() >= count) {
						ToastUtils.showHtml("<font color='#00FF00'>已经达到最高选择数量</font>");
					} else {
						if (selectList.contains(path)) {
							selectList.remove(path);
						} else {
							selectList.add(path);
						}
						// Redraws the whole grid so the check marks follow the new selection.
						notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}

		private class ViewHolder {

			ImageView item_image;
			ImageView item_select;
		}

	}

	@OnClick(R.id.titlebar_leftImage)
	public void leftClick(View v) {
		finish();
	}

	@OnClick(R.id.titlebar_rightText)
	public void rightClick(View v) {
		// Reuses the launching intent, so its extras go back with the result. With nothing
		// selected the activity finishes without setting a result, so the caller receives
		// RESULT_CANCELED.
		Intent intent = getIntent();
		if (selectList == null || selectList.size() == 0) {
			finish();
		} else {
			intent.putStringArrayListExtra(EXTRA_LIST, selectList);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
