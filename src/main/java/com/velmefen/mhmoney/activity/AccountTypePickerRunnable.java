/*
 * Runnable that calls showTypePicker on the account edit screen whenever it is run.
 */
package com.velmefen.mhmoney.activity;

final class AccountTypePickerRunnable implements Runnable {
	final AccountEditActivity activity;

	AccountTypePickerRunnable(AccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showTypePicker();
	}
}
