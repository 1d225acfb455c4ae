/*
 * Handles the confirm button of the keyword list's delete dialog by posting a
 * DeleteTransactionRunnable to run 200 ms later on a Handler created on the calling thread. The
 * transaction and its list position are fixed when the listener is built, so the records list must
 * not be reordered before the delayed delete runs.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

import com.velmefen.mhmoney.model.Transaction;

final class TransDeleteConfirmListener implements DialogInterface.OnClickListener {
	final TransListByKeywordActivity activity;
	private final Transaction transaction;
	private final int position;
	
	TransDeleteConfirmListener(TransListByKeywordActivity activity, Transaction transaction, int position) {
		super();
		this.activity = activity;
		this.transaction = transaction;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Handler handler = new Handler();
		handler.postDelayed(new DeleteTransactionRunnable(this, transaction, position), 200L);
	}
}
