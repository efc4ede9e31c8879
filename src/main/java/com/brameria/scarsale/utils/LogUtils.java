/*
 * Passes info-level messages to Android's Log under the given tag.
 */
package com.brameria.scarsale.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
