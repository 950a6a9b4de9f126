/*
 * Resolves storage paths, measures free space and empties directories. filecache is a static field
 * computed once when the class loads, and getUrl and getFileUrl return it whatever context is
 * passed.
 */
package cn.com.renvarex.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD卡路径和空间
 */
public class SdcardUtil {
	/** 附件下载目录: DownloadManager 下载到这里, fileIsExists / playvideo 在这里找 */
	public static String filecache = Environment.getExternalStorageDirectory().getPath() + "/holamax/file/";

	/** 应用数据根目录(SD卡可用时在SD卡上) */
	public static String getRootPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		// Falls back to internal storage when getExternalFilesDir returns null, as it does when
		// external storage is not available.
		return (dir != null ? dir : context.getFilesDir()).getPath();
	}

	/** 缓存目录(附件下载目录) */
	public static String getUrl(Context context) {
		return filecache;
	}

	public static File getFileUrl(Context context) {
		return new File(filecache);
	}

	/** 路径所在分区的可用字节数 */
	public static long getAvailSpace(String path) {
		StatFs stat = new StatFs(path);
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	/** 删除目录下的文件(保留目录) */
	public static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are emptied before the directory itself is deleted, because File.delete
				// fails on a non-empty directory; delete results are ignored.
				deleteFilesByDirectory(f);
			}
			f.delete();
		}
	}
}
