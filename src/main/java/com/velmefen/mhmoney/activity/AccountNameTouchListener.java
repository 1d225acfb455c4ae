/*
 * On touch, styles nameEdit as focused and memoEdit as unfocused.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class AccountNameTouchListener implements View.OnTouchListener {
	final AccountEditActivity activity;
	
	AccountNameTouchListener(AccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		DateUtils.setFieldActive(activity.nameEdit, true);
		DateUtils.setFieldActive(activity.memoEdit, false);
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}	
}
