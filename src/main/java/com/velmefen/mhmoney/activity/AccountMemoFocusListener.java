/*
 * Gaining focus hides the soft input for nameEdit. Losing it calls DateUtils.finishEdit with
 * inputView and memoEdit, unlike AccountNameFocusListener, which finishes nameEdit.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.util.DateUtils;

final class AccountMemoFocusListener implements View.OnFocusChangeListener {
	final AccountEditActivity activity;
	
	AccountMemoFocusListener(AccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			KeyboardUtil.hide(activity.nameEdit);
		} else {
			DateUtils.finishEdit(activity.inputView, activity.memoEdit);
		}
	}	
}
