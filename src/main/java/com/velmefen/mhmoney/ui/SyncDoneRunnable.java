/*
 * Runs one second after processing completes. It closes the status and confirmation dialogs,
 * toasts completion and notifies the dialog's SyncDoneListener.
 */
package com.velmefen.mhmoney.ui;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;

/**
 * sync completed
 *
 */
final class SyncDoneRunnable implements Runnable {
	final SyncCallback parent;
    SyncDoneRunnable(SyncCallback syncCallback) {
	    this.parent = syncCallback;
    }

	public void run() {
		parent.dialog.dismiss();
		parent.dialog.exitDialog.dismiss();
		ToastUtil.show(parent.dialog.context, R.string.sync_completed);
		// The listener is used without a null check, so the dialog must have been given one.
		parent.dialog.listener.onSyncDone();
	}
}
