/*
 * Accepts names that end in ".txt", case-sensitively, and ignores the directory.
 */
package cn.cydevo.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤 .txt 文件名.
 */
class FileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".txt");
	}

}
