/*
 * Closes the delete confirmation dialog by cancelling it, without touching the keyword list or its
 * records.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements
		DialogInterface.OnClickListener {
	final TransListByKeywordActivity activity;
	CancelDialogListener(TransListByKeywordActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}
}
