/*
 * Offers camera, gallery or cancel, and every choice dismisses the popup first. Gallery opens
 * SelectPhotoActivity for a result with request code 10. Camera opens the system capture intent
 * with request code 11, so the host activity's onActivityResult handles both.
 */
package com.brameria.scarsale.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.brameria.scarsale.R;
import com.brameria.scarsale.utils.ConfigUtils;
import com.brameria.scarsale.utils.SkipUtils;
import com.brameria.scarsale.utils.ToastUtils;
import com.brameria.scarsale.widget.SelectPhotoActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

public class PhotoPopup extends BasePopup implements View.OnClickListener {

	@ViewInject(R.id.btn_camera)
	private View btn_camera;

	@ViewInject(R.id.btn_photo)
	private View btn_photo;

	@ViewInject(R.id.btn_cancel)
	private View btn_cancel;

	public PhotoPopup(Activity activity) {
		super(activity, R.layout.s_popup_photo);
		init();
	}

	private void init() {
		btn_camera.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_camera:
			dismiss();
			openCamera();
			break;
		case R.id.btn_photo:
			dismiss();
			SkipUtils.startForResult(activity, SelectPhotoActivity.class, 10);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	private void openCamera() {
		// Without mounted external storage, nothing is started and only a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String localPath = Environment.getExternalStorageDirectory() + "/" + "ScarSale" + "/camera";
			File folder = new File(localPath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The file name comes from the current time in milliseconds, e.g.
			// IMG_1700000000000.jpg under ScarSale/camera.
			localPath += "/IMG_" + System.currentTimeMillis() + ".jpg";
			// The capture intent writes to this file and returns no path, so the path is saved
			// under key_camera for the result handler to read back.
			ConfigUtils.save("key_camera", localPath);
			Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File image = new File(localPath);
			openCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
			openCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			activity.startActivityForResult(openCamera, 11);
		} else {
			ToastUtils.show("请确认已经插入SD卡");
		}
	}
}
