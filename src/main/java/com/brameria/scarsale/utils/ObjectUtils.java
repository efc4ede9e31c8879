/*
 * Saves the logged-in UserBean as a JSON string under one key through ConfigUtils and reads it
 * back. A missing or empty value means no user.
 */
package com.brameria.scarsale.utils;

import android.text.TextUtils;

import com.brameria.scarsale.bean.UserBean;

/**
 * 对象存储：用户信息以JSON保存在配置文件的 key_user 中
 */
public class ObjectUtils {
	private static final String KEY_USER = "key_user";

	/** 读取登录用户，没有时返回null **/
	public static UserBean readUserInfo() {
		String json = (String) ConfigUtils.read(KEY_USER, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return GsonUtils.jsonToObject(json, UserBean.class);
	}

	/** 保存登录用户 **/
	public static void saveUserInfo(UserBean userBean) {
		ConfigUtils.save(KEY_USER, GsonUtils.objectToJson(userBean));
	}
}
