/*
 * Returns the absolute path of the app's folder at the external storage root. On first use, mkdirs
 * creates it together with any missing parent folders.
 */
package cn.cydevo.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录
 */
public class FileUtils {

	/**
	 * 程序在 SD 卡上的文件目录（SD 卡根目录下的 xzyd），不存在时创建
	 */
	public static String getFilePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "xzyd");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
