/*
 * On click, marks item 1 active, clears the memo's focus styling and opens outAcctPicker
 * with the transfer's current out account preselected, if there is one.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity	
 *
 */
final class TransferOutAccountClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;
	
	TransferOutAccountClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
        activity.itemEditHelper.select(1);
		DateUtils.setFieldActive(activity.remarkEdit, false);
		// The selection is cleared first, so a null out account opens the picker with nothing left
		// selected from an earlier opening.
		activity.outAcctPicker.clearSelection();
		if (activity.transfer.getOutAccount() != null) {
			activity.outAcctPicker.setSelectedId(activity.transfer.getOutAccount().getId());
		}
		activity.outAcctPicker.show();
	}
}
