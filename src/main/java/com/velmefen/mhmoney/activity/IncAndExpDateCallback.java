/*
 * Applies a date load result to the edit screen: the returned "date" is stored on the transaction
 * and shown in the date label using DateUtils.DATE_PATTERN, while a failure sets the edit helper's
 * step to 5.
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
	public final void onStart() {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onSuccess(HashMap paramHashMap) {
		try {
			activity.transaction.setDate((Date) paramHashMap.get("date"));
			DateFormat localDateFormat = new SimpleDateFormat(DateUtils.DATE_PATTERN);
			// The label is formatted from the date just stored, so a null "date" is kept on the
			// transaction, then throws in format, leaving the old label text.
			activity.dateText
					.setText(localDateFormat.format(activity.transaction.getDate()));
			return;
		} catch (Exception localException) {
		}
	}

	@Override
	public final void onFailure() {
		activity.itemEditHelper.setStep(5);
	}

	@Override
	public final void onFinish() {
	}
}
