/*
 * Callback for inAcctPicker. Hiding deactivates item 2, and showing sets accountPickerIndex to 1. A
 * result stores the acct entry as the transfer's in account and refreshes only the in account
 * labels.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Account;

import java.util.HashMap;

final class TransferInAccountCallback implements LoadCallback {
	final TransferAccountEditActivity activity;
	
	TransferInAccountCallback(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(2);
	}

	@Override
	public final void onShown() {		
		activity.accountPickerIndex = 1;
	}

	@Override
	public final void onResult(HashMap map) {
		// Exceptions are swallowed, so a failed cast leaves the previous in account and labels in
		// place.
		try {
			activity.transfer.setInAccount((Account) map.get("acct"));
			activity.refreshInAcctLabels();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {
		// inAcctPicker is refreshed on load only while the activity is resumed.
		if (activity.resumed) {
			activity.inAcctPicker.refresh();
		}
	}
}
