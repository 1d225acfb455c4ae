/*
 * Applies a date load result to the edit screen: the returned "date" is stored on the transaction
 * and shown in the date text using DateUtils.DATE_FORMAT; hiding the panel deselects row 5 of the
 * edit helper.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.LoadCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

final class IncAndExpDateCallback implements LoadCallback {
	final IncAndExpEditActivity activity;

	IncAndExpDateCallback(IncAndExpEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShown() {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onResult(HashMap paramHashMap) {
		try {
			activity.transObj.setDate((Date) paramHashMap.get("date"));
			DateFormat localDateFormat = new SimpleDateFormat(DateUtils.DATE_FORMAT);
			// The label is formatted from the date just stored, so a null "date" is kept on the
			// transaction, then throws in format, leaving the old label text.
			activity.dateView
					.setText(localDateFormat.format(activity.transObj.getDate()));
			return;
		} catch (Exception localException) {
		}
	}

	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(5);
	}

	@Override
	public final void onLoaded() {
	}
}
