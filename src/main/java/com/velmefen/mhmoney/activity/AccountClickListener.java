/*
 * On click, marks item 2 (the account row) active, clears the memo's focus styling and opens
 * accountPicker with the transaction's current account preselected, if there is one.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see IncAndExpEditActivity
 *
 */
final class AccountClickListener implements View.OnClickListener {
	final IncAndExpEditActivity activity;

	AccountClickListener(IncAndExpEditActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.select(2);
		DateUtils.setFieldActive(activity.remarkEdit, false);
		activity.accountPicker.clearSelection();
		if (activity.transObj.getAccount() != null) {
			activity.accountPicker.setSelectedId(activity.transObj.getAccount().getId());
		}
		activity.accountPicker.show();
	}
}
