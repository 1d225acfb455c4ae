/*
 * On any touch, marks item 4 active and styles the memo as focused.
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
	final TransEditActivity activity;
	
	TransferTouchListener(TransEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.itemEditHelper.select(4);
		DateUtils.setFieldActive(activity.remarkEdit, true);
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs after this.
		return false;
	}
}
