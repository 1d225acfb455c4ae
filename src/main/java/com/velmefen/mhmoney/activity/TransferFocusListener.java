/*
 * Reacts to focus changes of an amount field. Gaining focus hides the soft input for amountEdit.
 * Losing it deactivates item 4, the index the touch, clear and tab listeners activate, and calls
 * DateUtils.finishEdit with amountHint and amountView.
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
	final TransferAccountEditActivity activity;
	
	TransferFocusListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			KeyboardUtil.hideSoftInput(activity.amountEdit);
		} else {
            activity.itemEditHelper.deactivate(4);
			DateUtils.finishEdit(activity.amountHint, activity.amountView);
		}
	}	
}
