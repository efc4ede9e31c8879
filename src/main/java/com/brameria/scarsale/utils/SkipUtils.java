/*
 * Starts activities by class, optionally with a Bundle of extras, and every variant builds its
 * Intent through getIntent. Some variants also finish the caller or start for a result. The
 * overloads without a bundle or a request code pass null and 0.
 */
package com.brameria.scarsale.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class SkipUtils {

	/** 跳转页面 **/
	public static void start(Context context, Class<?> clazz) {
		start(context, clazz, null);
	}

	/** 带参数跳转页面 **/
	public static void start(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = getIntent(context, clazz, bundle);
		// Starting an activity from a context that is not an activity, such as the application,
		// needs a new task, so the flag is added only in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 跳转页面并关闭当前页面 **/
	public static void startAndFinish(Activity activity, Class<?> clazz) {
		startAndFinish(activity, clazz, null);
	}

	/** 带参数跳转页面并关闭当前页面 **/
	public static void startAndFinish(Activity activity, Class<?> clazz, Bundle bundle) {
		activity.startActivity(getIntent(activity, clazz, bundle));
		// finish runs after startActivity, so the caller closes only after the next screen has
		// been requested.
		activity.finish();
	}

	/** 跳转页面并等待返回结果，请求码为0 **/
	public static void startForResult(Activity activity, Class<?> clazz) {
		startForResult(activity, clazz, null, 0);
	}

	/** 跳转页面并等待返回结果 **/
	public static void startForResult(Activity activity, Class<?> clazz, int requestCode) {
		startForResult(activity, clazz, null, requestCode);
	}

	/** 带参数跳转页面并等待返回结果 **/
	public static void startForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
		activity.startActivityForResult(getIntent(activity, clazz, bundle), requestCode);
	}

	private static Intent getIntent(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		// A null bundle adds no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
