/*
 * Measures and clears the app's cache. This is the internal cache directory plus, when external
 * storage is mounted, the data and camera folders under ScarSale on it. Both public methods walk
 * the same list from getCacheDirs, so a folder added there is both counted and cleared.
 */
package com.brameria.scarsale.utils;

import android.os.Environment;

import com.brameria.scarsale.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 缓存管理：应用缓存目录及SD卡上的临时文件、拍照文件
 */
public class CacheUtils {

	/** 清除缓存 **/
	public static void clearCache() {
		for (File dir : getCacheDirs()) {
			delete(dir);
		}
	}

	/** 缓存大小，如 0.0KB、1.2MB **/
	public static String getCacheSize() {
		long size = 0;
		for (File dir : getCacheDirs()) {
			size += getSize(dir);
		}
		// Each unit step divides by 1024, with one decimal in Locale.US so the separator is a dot.
		// E.g. 1,572,864 bytes is 1536.0 KB, which reaches the MB branch as 1.5MB.
		double kb = size / 1024.0;
		if (kb < 1024) {
			return String.format(Locale.US, "%.1fKB", kb);
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return String.format(Locale.US, "%.1fMB", mb);
		}
		return String.format(Locale.US, "%.1fGB", mb / 1024);
	}

	private static List<File> getCacheDirs() {
		List<File> dirs = new ArrayList<File>();
		dirs.add(App.context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String root = Environment.getExternalStorageDirectory() + "/ScarSale";
			dirs.add(new File(root + "/data"));
			dirs.add(new File(root + "/camera"));
		}
		return dirs;
	}

	/** 删除目录下的所有文件，保留目录本身 **/
	private static void delete(File dir) {
		// A null directory, or one that cannot be listed because it is missing or is not a
		// directory, is skipped.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// The contents are removed first, because File.delete fails on a directory that is
				// not empty.
				delete(file);
			}
			file.delete();
		}
	}

	private static long getSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
