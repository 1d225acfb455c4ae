/*
 * Works out where the app's private data lives and where backups go: the external storage root,
 * then the package name, then the data_backup_path resource, ending in data.bak. It starts
 * BackupTask and RestoreTask, which read its package-private fields directly. deleteRecursively
 * empties chosen subtrees of the data directory before a restore.
 */
package com.velmefen.mhmoney.util;

import android.content.Context;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.FileHelper;
import com.velmefen.common.util.StorageHelper;
import com.velmefen.mhmoney.R;

import java.io.File;

public final class BackupManager {
	String backupDir;
	String dataPath;
	FileHelper fileHelper;
	StorageHelper storage;

	private String packageName;
	private Context context;

	public BackupManager(Context context) {
		this.context = context;
		storage = new StorageHelper();
		fileHelper = new FileHelper();
		packageName = this.context.getPackageName();
		// The trailing "/" lets the replace in deleteRecursively turn absolute paths into relative
		// ones such as "databases".
		dataPath = (this.context.getApplicationInfo().dataDir + "/");

		StringBuilder stringBuilder = new StringBuilder(String.valueOf(StorageHelper
				.getRootPath()));
		stringBuilder = stringBuilder.append("/").append(
				this.packageName).append("/");

		String str = DateUtils.getString(R.string.data_backup_path);

		// Example: a storage root "/r", package "p" and resource "b" give backupDir "/r/p/b/".
		backupDir = stringBuilder.append(str).append("/").toString();
	}

	/**
	 * The first call passes an empty relativePath, so all children of dir are visited. A
	 * subdirectory is only descended into and deleted when its relative path starts with one of
	 * the prefixes. Plain files inside a visited directory are always deleted. Example: with
	 * prefixes databases, files and shared_prefs, dataPath/databases is emptied and removed, while
	 * dataPath/cache is left alone and File.delete on dataPath then fails because it is not empty.
	 * A prefix such as "files" also matches "files2".
	 */
	public final void deleteRecursively(File dir, String relativePath,
			String[] prefixes) {
		File[] arrayOfFile = dir.listFiles();
		// A non-empty relative path is only deleted when it starts with one of the given prefixes
		if (relativePath != null && relativePath.length() > 0) {
			boolean matched = false;
			for (String prefix : prefixes) {
				if (relativePath.startsWith(prefix)) {
					matched = true;
					break;
				}
			}
			if (!matched)
				return;
		}
		if (arrayOfFile.length != 0) {
			File[] arrayOfFile2 = arrayOfFile;
			int n = arrayOfFile2.length;
			for (int i1 = 0; i1 < n; i1++) {
				File localFile = arrayOfFile2[i1];
				if (localFile.isDirectory()) {
					String str2 = localFile.getAbsolutePath().replace(
							this.dataPath, "");
					deleteRecursively(localFile, str2, prefixes);
				} else {
					localFile.delete();
				}
			}
			dir.delete();
			return;
		}
		dir.delete();
	}

	public final File getBackupFile() {
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(this.backupDir));
		localStringBuilder = localStringBuilder.append("data.bak");
		return new File(localStringBuilder.toString());
	}

	public final boolean hasBackup() {
		return getBackupFile().exists();
	}

	public final boolean isSdCardReady() {
		return StorageHelper.isMounted();
	}

	public final void startBackup(OperationCallback paramOperationCallback) {
		// AsyncTask.execute calls the callback's onStart on the calling thread, runs the work in
		// the background, and reports the result in onPostExecute.
		BackupTask localBackupTask = new BackupTask(this,
				paramOperationCallback);
		Integer[] arrayOfInteger = new Integer[0];
		localBackupTask.execute(arrayOfInteger);
	}

	public final void startRestore(OperationCallback paramOperationCallback) {
		RestoreTask localRestoreTask = new RestoreTask(this,
				paramOperationCallback);
		Integer[] arrayOfInteger = new Integer[0];
		localRestoreTask.execute(arrayOfInteger);
	}
}
