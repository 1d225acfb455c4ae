/*
 * Receives the SyncTask's phase events and maps each one onto the status dialog. Login, data sync
 * and processing events become SyncState values, and text hints go to the hint view. Errors close
 * the dialog at once with a toast. After processing completes, closing is delayed by one second,
 * then the SyncDoneListener is told.
 */
package com.velmefen.mhmoney.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.sync2.SyncListener;

final class SyncCallback implements SyncListener {

	final SyncStatusDialog dialog;

	SyncCallback(SyncStatusDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 开始验证.
	 */
	public void onStart() {
		dialog.setSyncState(SyncState.LOGIN_PROGRESSING);
	}

	/**
	 * 显示同步提示
	 */
	public void onProgress(Message msg) {

		Bundle b = msg.getData();
		String syncMsg = b.getString("syncMsg");

		// A message without a syncMsg entry leaves the current hint text unchanged.
		if (syncMsg != null) {
			TextView tvSyncStepHint = (TextView) dialog
					.findViewById(R.id.tvSyncStepHint);
			tvSyncStepHint.setText(syncMsg);
		}
	}

	/**
	 * 结束验证
	 */
	public void onLoginDone() {
		dialog.setSyncState(SyncState.LOGIN_COMPLETED);
	}

	/**
	 * 同步完成
	 */
	public void onSyncDone(Message msg) {
		dialog.setSyncState(SyncState.SYNC_COMPLETED);
	}

	/**
	 * 数据准备完成
	 */
	public void onParamsStart() {
		dialog.setSyncState(SyncState.SYNC_WAITING);
	}

	/**
	 * 同步失败
	 */
	public void onFailure(Message msg) {
		// Both dialogs are closed first, whether or not a toast follows.
		dialog.dismiss();
		dialog.exitDialog.dismiss();
		Bundle b = msg.getData();
		String error = "";
		String errorCode = "";
		String showMsg = "";

		// Only the first error gets a toast. A message with no data bundle toasts an empty text
		// and leaves errorShown false.
		if (!dialog.errorShown) {
			if (b != null) {
				error = b.getString("error");
				errorCode = b.getString("errorCode");

				if (error == null || error.length() <= 0) {
					error = DateUtils.getString(R.string.sync_error);
				}

				if (errorCode == null || errorCode.equals("")) {
					errorCode = "";
				} else {
					errorCode = "(" + errorCode + ")";
				}

				// For example, error "timeout" with code "42" gives "timeout (42)". With no code,
				// the result is the error text followed by a single space.
				showMsg = String.format("%1$s %2$s", error, errorCode);
				dialog.errorShown = true;
			}
			ToastUtil.show(dialog.context, showMsg);
		}
	}

	/**
	 * 同步被用户取消
	 */
	public void onCancelled() {
		ToastUtil.show(dialog.context, R.string.sync_canceled);
	}

	/**
	 * 数据处理开始.
	 */
	public void onLogoutStart() {
		dialog.setSyncState(SyncState.COMPLETED_WAITING);
	}

	/**
	 * 数据处理中.
	 */
	public void onLogoutProgress() {
		dialog.setSyncState(SyncState.COMPLETED_PROGRESSING);
	}

	/**
	 * 数据处理完成.
	 */
	public void onLogoutDone() {
		dialog.setSyncState(SyncState.COMPLETED_COMPLETED);
		// new Handler() binds to the looper of the calling thread, so this callback must arrive on
		// a thread with a looper. The runnable then fires after 1000 ms.
		new android.os.Handler().postDelayed(new SyncDoneRunnable(this), 1000);
	}

	/**
	 * 同步中.
	 */
	public void onDataStart() {
		dialog.setSyncState(SyncState.SYNC_PROGRESSING);
	}
}
