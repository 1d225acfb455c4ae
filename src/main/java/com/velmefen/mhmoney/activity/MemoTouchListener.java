/*
 * On touch of the memo, styles memoEdit as focused and nameEdit as unfocused: the mirror of
 * AccountNameTouchListener on the name.
 */
package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

final class MemoTouchListener implements View.OnTouchListener {
	final AccountEditActivity activity;

	MemoTouchListener(AccountEditActivity owner) {
		activity = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		DateUtils.setFieldActive(activity.memoEdit, true);
		DateUtils.setFieldActive(activity.nameEdit, false);
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
