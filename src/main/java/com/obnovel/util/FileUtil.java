package com.obnovel.util;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class FileUtil {

	/**
	 * Deletes the file, or the folder with everything in it. A missing path is ignored.
	 */
	public static void deleteFile(String path) {
		if (path != null) {
			FileUtils.deleteQuietly(new File(path));
		}
	}

	/**
	 * Empties the app's cache folder.
	 */
	public static void clearCache(Context context) {
		clearDirectory(context.getCacheDir().getPath());
	}

	/**
	 * Deletes everything inside the folder and keeps the folder itself.
	 */
	public static void clearDirectory(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				FileUtils.deleteQuietly(file);
			}
		}
	}

	/**
	 * The files directly in the folder as "file://" URIs sorted by name, for example the pages
	 * of an unpacked part. A missing folder gives an empty list.
	 */
	public static ArrayList getFilePaths(File dir) {
		ArrayList paths = new ArrayList();
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile()) {
					paths.add("file://" + file.getAbsolutePath());
				}
			}
		}
		return paths;
	}
}
