/*
 * On click, marks item 4 active, styles the amount view as focused and opens the soft keyboard for
 * it. Item 4 is the index TransferFocusListener deactivates on focus loss.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferTabClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;
	
	TransferTabClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.activate(4);
		DateUtils.setFocused(activity.amountView, true);
		activity.showKeyboard(activity.amountView);
	}	
}
