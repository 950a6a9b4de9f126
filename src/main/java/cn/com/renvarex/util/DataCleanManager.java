/*
 * Measures and empties cache directories; both the size count and the cleanup descend into
 * subdirectories recursively.
 */
package cn.com.renvarex.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小和清除缓存
 */
public class DataCleanManager {

	/** 清除应用内部、外部缓存和给出的目录 */
	public static void cleanApplicationData(Context context, String... filepath) {
		SdcardUtil.deleteFilesByDirectory(context.getCacheDir());
		// getExternalCacheDir can return null; deleteFilesByDirectory treats null as nothing to
		// delete.
		SdcardUtil.deleteFilesByDirectory(context.getExternalCacheDir());
		for (String path : filepath) {
			SdcardUtil.deleteFilesByDirectory(new File(path));
		}
	}

	/** 目录大小, 如 "1.25MB" */
	public static String getCacheSize(File file) {
		double size = getFolderSize(file);
		String[] units = { "B", "KB", "MB", "GB" };
		int i = 0;
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		// 1310720 bytes gives 1280 KB, then 1.25, shown as 1.25MB; anything under 1024 prints as
		// whole bytes like 512B, and Locale.US keeps the dot as decimal separator.
		return i == 0 ? (long) size + units[0] : String.format(Locale.US, "%.2f%s", size, units[i]);
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}
}
