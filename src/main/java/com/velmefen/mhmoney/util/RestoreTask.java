/*
 * Restores app data from data.bak in the background. It checks that storage is mounted and the
 * backup is readable, deletes the databases, files and shared_prefs subtrees and the top-level
 * files of the data directory, extracts the archive there, and rebuilds AccountManager from the
 * restored accounts.xml. The outcome is a string resource id, and restore_success leads to
 * onSuccess.
 */
package com.velmefen.mhmoney.util;

import android.os.AsyncTask;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.FileHelper;
import com.velmefen.common.util.StorageHelper;
import com.velmefen.mhmoney.R;

import java.io.File;
import java.io.FileNotFoundException;

final class RestoreTask extends AsyncTask {
	OperationCallback callback;
	String message = "";
	final BackupManager owner;

	public RestoreTask(BackupManager owner,
			OperationCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	private Integer executeRestore() {
		int messageId = R.string.restore_success;
		try {
			if (!StorageHelper.isMounted())
				messageId = R.string.no_sdcard_can_not_restore;
			else if (!this.owner.getBackupFile().canRead())
				messageId = R.string.no_backup_can_not_resotre;
			else {
				// Deletion comes before extraction, so a failed extraction leaves those folders
				// missing and the result is restore_error.
				this.owner.deleteRecursively(new File(this.owner.dataPath),
						"", "databases|files|shared_prefs".split("\\|"));
				FileHelper.extract(this.owner.backupDir, "data.bak",
						this.owner.dataPath);
				// Runs on the background thread. It re-reads accounts.xml, reloads caches and
				// reopens the current account's database.
				AccountManager.reload();
			}
		} catch (FileNotFoundException localFileNotFoundException) {
			messageId = R.string.no_backup_can_not_resotre;
		} catch (Exception localException) {
			messageId = R.string.restore_error;
		}
		return Integer.valueOf(messageId);
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return executeRestore();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		int messageId = ((Integer) paramObject).intValue();
		if (messageId == R.string.restore_success)
			this.callback.onSuccess();
		else {
			String message = DateUtils.getString(messageId);
			this.callback.onFailure(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		this.callback.onStart();
	}
}
