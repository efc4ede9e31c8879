/*
 * Reads this app's version name and version code from the PackageManager through the shared
 * App.context. Any lookup exception is printed and swallowed, so the name falls back to an empty
 * string.
 */
package com.brameria.scarsale.utils;

import com.brameria.scarsale.App;

/**
 * 应用信息
 */
public class AppUtils {

	/** 获取应用版本名称 **/
	public static String getVersionName() {
		String versionName = "";
		try {
			versionName = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/** 获取应用版本号 **/
	public static int getVersionCode() {
		int versionCode = 1;
		try {
			versionCode = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
