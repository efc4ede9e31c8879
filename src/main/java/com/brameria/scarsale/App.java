/*
 * Keeps app-wide state in static fields: the application context, the logged-in user and the list
 * of open activities.
 */
package com.brameria.scarsale;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brameria.scarsale.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局Context、当前登录用户及已打开的Activity
 */
public class App extends Application {
	/** 全局Context，工具类通过它访问资源与配置 **/
	public static Context context;
	/** 当前登录用户 **/
	public static UserBean userBean;
	/** 已打开的Activity，用于退出时统一关闭 **/
	public static List<Activity> activityList = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set only here, so context is still null until onCreate has run.
		context = getApplicationContext();
	}
}
