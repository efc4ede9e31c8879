/*
 * Returns the screen width in pixels from the display metrics of the application context.
 */
package com.brameria.scarsale.utils;

import com.brameria.scarsale.App;

/**
 * 屏幕信息
 */
public class ScreenUtils {

	/** 屏幕宽度（像素） **/
	public static int getWidth() {
		return App.context.getResources().getDisplayMetrics().widthPixels;
	}
}
