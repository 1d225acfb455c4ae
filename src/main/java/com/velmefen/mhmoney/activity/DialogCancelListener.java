/*
 * Dialog button handler that cancels the dialog, which also runs the dialog's cancel listener if
 * one is set.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final MessageListActivity activity;

	DialogCancelListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
	}
}
