/*
 * OperationCallback for a backup or restore started from DataBackupAndRestoreActivity. A
 * non-cancelable spinner with the given text shows while the task runs; at its end the spinner
 * closes and a toast tells the outcome: the given success text, or the task's error text.
 */
package com.velmefen.mhmoney.activity;

import android.app.ProgressDialog;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.util.OperationCallback;

final class BackupRestoreCallback implements OperationCallback {
	private final DataBackupAndRestoreActivity activity;
	private final int waitText;
	private final int successText;
	private ProgressDialog progressDialog;

	BackupRestoreCallback(DataBackupAndRestoreActivity activity, int waitText, int successText) {
		this.activity = activity;
		this.waitText = waitText;
		this.successText = successText;
	}

	@Override
	public final void onStart() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(DateUtils.getString(waitText));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	public final void onSuccess() {
		progressDialog.dismiss();
		ToastUtil.show(activity, successText);
		activity.updateBackupInfo();
	}

	@Override
	public final void onFailure(String message) {
		progressDialog.dismiss();
		ToastUtil.show(activity, message);
	}
}
