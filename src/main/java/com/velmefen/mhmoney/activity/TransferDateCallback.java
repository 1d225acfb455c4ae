/*
 * Callback whose result carries a date under the date key. Hiding deactivates item 5, the index
 * TransferDateClickListener activates. A result stores the date on the transfer and shows it
 * formatted with DateUtils.DATE_FORMAT in dateView, the date text.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 *  @see TransferAccountEditActivity
 *
 */
final class TransferDateCallback implements LoadCallback {
	final TransferAccountEditActivity activity;
	
	TransferDateCallback(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(5);
	}

	@Override
	public final void onShown() {

	}

	@Override
	public final void onResult(HashMap map) {
		try {
			// A missing date sets null on the transfer, then format throws; the exception is
			// swallowed and the label keeps its old text.
			activity.transfer.setDate((Date) map.get("date"));
			SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DATE_FORMAT);
			String date = sdf.format(activity.transfer.getDate());
			activity.dateView.setText(date);
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {
		
	}
}
