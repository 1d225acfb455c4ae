/*
 * Compresses the databases, files and shared_prefs folders under the data directory into data.bak
 * in the backup directory, in the background. The outcome is carried as a string resource id. The
 * backup_success id leads to onSuccess, and any other id is turned into its text and passed to
 * onFailure. onStart runs before the work begins.
 */
package com.velmefen.mhmoney.util;

import android.os.AsyncTask;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.StorageHelper;
import com.velmefen.mhmoney.R;

final class BackupTask extends AsyncTask {
	OperationCallback callback;
	String message = "";
	final BackupManager owner;

	public BackupTask(BackupManager owner,
			OperationCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Checks run in order: storage is mounted, then available space is at least 10240 (in
	 * StorageHelper's units), then compression runs. Any exception becomes backup_error.
	 */
	private Integer executeBackup() {
		int messageId = R.string.backup_success;
		try {
			if (!StorageHelper.isMounted())
				messageId = R.string.no_sdcard_can_not_backup;
			else if (this.owner.storage.getAvailableSpace() < 10240.0D)
				messageId = R.string.sdcard_space_to_small;
			else
				this.owner.fileHelper.compress(this.owner.dataPath,
						this.owner.backupDir, "data.bak",
						"databases|files|shared_prefs");
		} catch (Exception localException) {
			messageId = R.string.backup_error;
		}
		return Integer.valueOf(messageId);
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return executeBackup();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		int messageId = ((Integer) paramObject).intValue();
		if (messageId == R.string.backup_success) {
			this.callback.onSuccess();
		} else {
			String message = DateUtils.getString(messageId);
			this.callback.onFailure(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		this.callback.onStart();
	}
}
