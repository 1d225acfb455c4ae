/*
 * On any touch, marks item 4 active and styles the amount view as focused.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

/** 
 * @see TransferAccountEditActivity
 *
 */
final class TransferTouchListener implements View.OnTouchListener {
	final TransferAccountEditActivity activity;
	
	TransferTouchListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.itemEditHelper.activate(4);
		DateUtils.setFocused(activity.amountView, true);
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs after this.
		return false;
	}
}
