/*
 * Callback for accountPicker. Hiding deactivates item 2. A result stores the acct entry as the
 * transaction's account and refreshes the account and currency texts.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Account;

import java.util.HashMap;

/**
 * @see IncAndExpEditActivity
 *
 */
final class AccountPickListener implements LoadCallback {
	final IncAndExpEditActivity activity;

	AccountPickListener(IncAndExpEditActivity owner) {
		activity = owner;
	}

	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(2);
	}

	@Override
	public final void onShown() {
	}

	@Override
	public final void onResult(HashMap map) {
		try {
			activity.transObj.setAccount((Account) map.get("acct"));
			activity.updateAccountViews();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {
		if (activity.resumed) {
			activity.accountPicker.refresh();
		}
	}
}
