/*
 * On click, marks item 0 active, clears the memo's focus styling and shows amountPanel. Item
 * 0 is the index TransferAmountCallback deactivates when its picker hides.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity	
 *
 */
final class TransferAmountClickListener implements View.OnClickListener {
	final TransEditActivity activity;	
	
	TransferAmountClickListener(TransEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
        activity.itemEditHelper.select(0);
		DateUtils.setFieldActive(activity.remarkEdit, false);
		activity.amountPanel.show();
	}
}
