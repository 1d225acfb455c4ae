package com.velmefen.common.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * The external storage (SD card) where backups go.
 */
public final class StorageHelper {

	public static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** Free space on the external storage, in KB. */
	public double getAvailableSpace() {
		StatFs stat = new StatFs(getRootPath());
		return stat.getAvailableBytes() / 1024.0;
	}
}
