/*
 * Reacts to focus changes of the memo. Gaining focus hides its soft input. Losing it deactivates
 * item 4, the index the touch, clear and tab listeners activate, and calls DateUtils.finishEdit
 * with inputView and the memo.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferFocusListener implements View.OnFocusChangeListener {
	final TransEditActivity activity;
	
	TransferFocusListener(TransEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			KeyboardUtil.hide(activity.remarkEdit);
		} else {
            activity.itemEditHelper.deselect(4);
			DateUtils.finishEdit(activity.inputView, activity.remarkEdit);
		}
	}	
}
