/*
 * On click, marks item 4 active and styles the amount view as focused. These are the same two
 * steps as TransferTouchListener, and unlike TransferTabClickListener it opens no keyboard.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferClearClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;
	
	TransferClearClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.activate(4);
		DateUtils.setFocused(activity.amountView, true);
	}
}
