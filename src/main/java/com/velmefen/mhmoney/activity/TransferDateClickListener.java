/*
 * On click, marks item 5 active, drops the memo's focus styling, and opens the date panel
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
final class TransferDateClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;        
    
	TransferDateClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.select(5);
		DateUtils.setFieldActive(activity.remarkEdit, false);

		activity.datePanel.setDate(activity.transfer.getDate());
		activity.datePanel.show();
	}
}
