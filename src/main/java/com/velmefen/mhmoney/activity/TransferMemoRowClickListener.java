/*
 * On click, marks item 4 active, styles the memo as focused and opens the soft keyboard for
 * it. Item 4 is the index TransferFocusListener deactivates on focus loss.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferMemoRowClickListener implements View.OnClickListener {
	final TransEditActivity activity;
	
	TransferMemoRowClickListener(TransEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.select(4);
		DateUtils.setFieldActive(activity.remarkEdit, true);
		activity.showKeyboard(activity.remarkEdit);
	}	
}
