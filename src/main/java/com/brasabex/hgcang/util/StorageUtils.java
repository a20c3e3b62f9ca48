/*
 * Measures free space on the data partition and on external storage with StatFs, as available
 * blocks times block size. It also reports whether external storage is mounted. One variant
 * returns INVALID_SIZE when external storage is not mounted.
 */
package com.brasabex.hgcang.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	public static final int INVALID_SIZE = -1;

	public static long getDataAvailableBytes() {
		File dataPath = Environment.getDataDirectory();
		StatFs stat = new StatFs(dataPath.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product is computed in long: 1,000,000 blocks of 4096
		// bytes give 4,096,000,000 without int overflow.
		return availableBlocks * blockSize;
	}

	public static long getExternalAvailableBytesOrInvalid() {
		boolean mounted = isExternalMounted();
		if (mounted) {
			File dataPath = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(dataPath.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			// -1 means external storage is not mounted, not that it has no free space.
			return INVALID_SIZE;
		}
	}

	public static boolean isExternalMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		// Unlike isExternalMounted, a null state returns false here instead of throwing.
		if (status != null && status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取外部存储可用空间
	 */
	public static long getExternalAvailableBytes() {
		// Does not check the mount state first, unlike getExternalAvailableBytesOrInvalid.
		File dataPath = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(dataPath.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
}
