/*
 * On click, marks item 5 (the date row) active, clears the memo's focus styling and opens the date
 * panel preset to the transaction's current date. Item 5 is the index IncAndExpDateCallback
 * deactivates when hidden.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see IncAndExpEditActivity
 *
 */
final class DateClickListener implements View.OnClickListener {
	final IncAndExpEditActivity activity;

	DateClickListener(IncAndExpEditActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.select(5);
		DateUtils.setFieldActive(activity.remarkEdit, false);
		activity.datePanel.setDate(activity.transObj.getDate());
		activity.datePanel.show();
	}
}
