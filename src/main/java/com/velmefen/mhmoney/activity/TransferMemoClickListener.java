/*
 * On click, marks item 4 active and styles the memo as focused. These are the same two
 * steps as TransferTouchListener, and unlike TransferMemoRowClickListener it opens no keyboard.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferMemoClickListener implements View.OnClickListener {
	final TransEditActivity activity;
	
	TransferMemoClickListener(TransEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.select(4);
		DateUtils.setFieldActive(activity.remarkEdit, true);
	}
}
