/*
 * Callback for outAcctPicker of TransferAccountEditActivity. Hiding deactivates item 1, and
 * showing sets accountPickerIndex to 0. A result stores the chosen account as the transfer's out
 * account and refreshes both label groups.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Account;

import java.util.HashMap;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferOutAccountCallback implements LoadCallback {
	final TransferAccountEditActivity activity;
	
	TransferOutAccountCallback(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(1);
	}

	@Override
	public final void onShown() {
		activity.accountPickerIndex = 0;
	}

	@Override
	public final void onResult(HashMap map) {
		// Any exception, such as a wrongly typed acct entry, is swallowed; steps already done stay
		// done.
		try {
			activity.transfer.setOutAccount((Account) map.get("acct"));
			// pickDefaultAccounts runs before both label refreshes, so the labels show whatever it
			// settles on.
			activity.pickDefaultAccounts();
			activity.refreshOutAcctLabels();
			activity.refreshInAcctLabels();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {
		// The picker list is only refreshed on load while the activity is resumed.
		if (activity.resumed) {
			activity.outAcctPicker.refresh();
		}
	}
}
