/*
 * Network helpers. One checks connectivity through ConnectivityManager. The other downloads an
 * image on a new background thread, streams the response into a file on external storage, and
 * reports the result with a toast posted back to the main thread. When the request throws or gets
 * a status other than 200, the target file is deleted.
 */
package com.brameria.scarsale.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.brameria.scarsale.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络工具
 */
public class NetUtils {

	/** 是否有可用网络 **/
	public static boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) App.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 下载图片到 SD卡/ScarSale/download/name.jpg，完成后提示结果
	 */
	public static void downPic(final String url, final String name) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.show("请确认已经插入SD卡");
			return;
		}
		// Created on the caller's thread but bound to the main looper, so the worker thread can
		// show the result toast through it.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File dir = new File(Environment.getExternalStorageDirectory() + "/ScarSale/download");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// An existing file with the same name is overwritten when the download writes it.
				final File file = new File(dir, name + ".jpg");
				boolean success = false;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// The connect waits up to 5 s and each read up to 10 s. A timeout ends up in
					// the catch and counts as a failure.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.close();
						in.close();
						success = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (!success) {
					file.delete();
				}
				// Copied into a final local so the posted Runnable can read it.
				final boolean result = success;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result) {
							ToastUtils.show("图片已保存到" + file.getAbsolutePath());
						} else {
							ToastUtils.show("图片下载失败");
						}
					}
				});
			}
		}).start();
	}
}
