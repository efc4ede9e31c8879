/*
 * Shares one lazily created Gson instance for converting objects to JSON and back. Both helpers
 * print and swallow any exception and return null, so callers must null-check the result.
 */
package com.brameria.scarsale.utils;

import com.google.gson.Gson;

/**
 * JSON转换
 */
public class GsonUtils {

	private static class Single {
		private static final Gson gson = new Gson();
	}

	private static Gson getInstance() {
		return Single.gson;
	}

	/**
	 * [Object to Json]
	 */
	public static String objectToJson(Object object) {
		String json = null;
		try {
			json = getInstance().toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * [Json to Object]
	 */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		T object = null;
		try {
			object = getInstance().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
}
