/*
 * String checks and URL building. The blank tests trim before they check, the regex validators
 * cover phone, email, name and number input, and a builder adds GET query parameters. Each
 * validator returns false for null.
 */
package com.brameria.scarsale.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 不为null且不为空白 **/
	public static boolean isNotNull(String str) {
		return !isNullOrEmpty(str);
	}

	/** 为null或空白 **/
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 手机号：1开头的11位数字 **/
	public static boolean isMobilePhoneVerify(String str) {
		// E.g. 13812345678 passes, while a 12-digit number or one starting with 2 fails.
		return str != null && str.matches("^1\\d{10}$");
	}

	/** 邮箱 **/
	public static boolean isEmailVerify(String str) {
		return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 姓名：2到10个汉字或字母 **/
	public static boolean isRealnameVerify(String str) {
		return str != null && str.matches("^[\\u4e00-\\u9fa5a-zA-Z]{2,10}$");
	}

	/** 数字（可带小数） **/
	public static boolean isRealNumber(String str) {
		// Accepts forms such as 12, 12., 12.5 and .5, while a sign or an exponent fails.
		return str != null && str.matches("^(\\d+\\.?\\d*|\\.\\d+)$");
	}

	/**
	 * GET请求时把参数以 url?k=v&k=v 的形式拼接到地址后（UTF-8编码），其他方式返回原地址
	 */
	public static String urlencode(String url, Map<String, Object> params, String method) {
		if (!"GET".equalsIgnoreCase(method) || params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// An address that already has a query gets & instead of a second ?. E.g. "a" with {k:1}
		// gives a?k=1, and a?x=2 gives a?x=2&k=1, with keys in the map's own order.
		sb.append(url.contains("?") ? "&" : "?");
		boolean first = true;
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (!first) {
					sb.append("&");
				}
				first = false;
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=");
				// A null value still adds its key with an empty value, as k=.
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(entry.getValue() + "", "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
