/*
 * Deletes one transaction, then updates the keyword list screen through the activity reached from
 * its owner.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.sync.TransferHandler;

final class DeleteTransactionRunnable implements Runnable {
	final TransDeleteConfirmListener owner;
	private final Transaction transaction;
	private final int position;
	
	DeleteTransactionRunnable(TransDeleteConfirmListener owner,
			Transaction transaction, int position) {
		super();
		this.owner = owner;
		this.transaction = transaction;
		this.position = position;
	}

	@Override
	public final void run() {
		try {
			// The stored delete runs first; if anything throws, the error toast is shown and the
			// remaining steps are skipped. On success the record is removed at the captured
			// position, and the adapter is notified before the list is refreshed.
			TransferHandler.deleteTransaction(transaction.getId());
			owner.activity.records.remove(position);
			owner.activity.adapter.notifyDataSetChanged();
			owner.activity.refreshList();
			ToastUtil.show(owner.activity.context, R.string.del_success);
		} catch (Exception ex) {
			ToastUtil.show(owner.activity.context, R.string.del_error);
		}
	}

}
