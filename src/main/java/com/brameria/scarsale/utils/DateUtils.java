/*
 * Converts between date strings and times with SimpleDateFormat, building a new formatter on every
 * call. It also renders a past time as a relative age in days, hours, minutes or seconds.
 */
package com.brameria.scarsale.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间转换
 */
public class DateUtils {

	public static String format(String time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(time));
	}

	/**
	 * Returns 0 when the text does not parse as yyyy-MM-dd, so a failure cannot be told apart from
	 * the epoch.
	 */
	public static long valueOf(String time) {
		long timestamp = 0;
		try {
			timestamp = new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}
	
	/** 按指定格式获取当前日期时间 **/
	public static String currentDateByFormat(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** 当前时间戳 **/
	public static String currentTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** 时间转换 **/
	public static String getCreateTime(String time) {
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			// Each unit is a whole count of the full elapsed seconds, and the largest nonzero one
			// wins: 5400 seconds gives 0 days and 1 hour, so "1小时前".
			long seconds = (new Date().getTime() - simpleDateFormat.parse(time).getTime()) / 1000;
			long days = seconds / (60 * 60 * 24);
			long hours = seconds / (60 * 60);
			long minutes = seconds / 60;
			if (days > 0) {
				time = days + "天前";
			} else if (hours > 0) {
				time = hours + "小时前";
			} else if (minutes > 0) {
				time = minutes + "分钟前";
			} else {
				time = seconds + "秒前";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

}
