/*
 * Reports byte sizes of a filesystem from StatFs block counts, defaulting to the system root
 * directory, and tells whether the screen size class is large or bigger.
 */
package com.zenmeren.commons.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DeviceUtils {

	public static long getTotalMemory() {

		return getTotalMemory(Environment.getRootDirectory());

	}

	public static long getTotalMemory(File directory) {

		StatFs stat = new StatFs(directory.getAbsolutePath());
		long totalBlocks = stat.getBlockCount();
		long blockSize = stat.getBlockSize();

		// Block count times block size, e.g. 1000 blocks of 4096 bytes give 4,096,000 bytes.
		return totalBlocks * blockSize;
	}

	public static long getFreeMemory() {

		return getFreeMemory(Environment.getRootDirectory());
	}

	public static long getFreeMemory(File directory) {
		StatFs stat = new StatFs(directory.getAbsolutePath());
		long freeBlocks = stat.getAvailableBlocks();
		long blockSize = stat.getBlockSize();

		return freeBlocks * blockSize;
	}

	public static long getBusyMemory() {

		return getBusyMemory(Environment.getRootDirectory());

	}

	public static long getBusyMemory(File directory) {
		StatFs stat = new StatFs(directory.getAbsolutePath());
		long totalBlocks = stat.getBlockCount();
		long blockSize = stat.getBlockSize();

		long totalMemory = totalBlocks * blockSize;

		long freeBlocks = stat.getAvailableBlocks();
		long freeMemory = freeBlocks * blockSize;

		// Busy bytes are total minus available, so blocks that are not available to apps count as
		// busy.
		return totalMemory - freeMemory;
	}

	public static boolean isTablet(Context context) {
		// The size class is masked out of screenLayout; both LARGE and XLARGE pass the >= test.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

	}
}
