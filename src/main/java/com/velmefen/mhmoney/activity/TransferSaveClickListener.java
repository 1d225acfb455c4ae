/*
 * On click, marks item 5 active, drops the amount view's focus styling, and opens datePicker
 * preset to the transfer's current date. Item 5 is the index TransferDateCallback deactivates when
 * hidden.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferSaveClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;        
    
	TransferSaveClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.activate(5);
		DateUtils.setFocused(activity.amountView, false);

		activity.datePicker.setDate(activity.transfer.getDate());
		activity.datePicker.show();
	}
}
