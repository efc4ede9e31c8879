/*
 * Loads an image file shrunk by a power of two, so that neither side is larger than MAX_SIZE
 * pixels.
 */
package com.brameria.scarsale.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片处理
 */
public class BitMapUtils {
	/** 缩放后的最大边长 **/
	private static final int MAX_SIZE = 800;

	/** 按比例缩小读取本地图片，长宽不超过约800像素 **/
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only reads the width and height into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// E.g. for a 3000x2000 image, sizes 1 and 2 are still too wide, and at 4 the sides are
		// 750x500, so sampleSize becomes 4.
		while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
