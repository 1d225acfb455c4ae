/*
 * Opens the monthly transaction list and reads back the intent extras it sets. startWithTab and
 * startWithMonth write the tabId, isPrevMonth and currMonth keys. TransListByMonthActivity passes
 * itself to readIntentExtras to apply them, and a default is used for any key that is missing.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.mhmoney.R;

final class TransListLauncher {
	static int layoutResId = R.layout.act_transaction_list;
	
	public static void startWithTab(Activity fromActivity, int tabId, boolean addPrevMonth) {
		int pageIndex = 0;
		// Tab ids outside 0 to 3 fall back to the first tab; for example, both 5 and -1 open tab
		// 0.
		if (tabId >= 0 && tabId <= 3) {
			pageIndex = tabId;
		}
		Intent it = new Intent(fromActivity, TransListByMonthActivity.class);
		it.putExtra("tabId", pageIndex);
		it.putExtra("isPrevMonth", addPrevMonth);
		fromActivity.startActivity(it);
	}
	
	public static void startWithMonth(Activity fromActivity, long timeMillis) {
		Intent it = new Intent(fromActivity, TransListByMonthActivity.class);
		it.putExtra("tabId", 0);
		it.putExtra("currMonth", timeMillis);
		fromActivity.startActivity(it);
	}
	
	public static void readIntentExtras(TransListByMonthActivity context) {
		Intent intent = context.getIntent();
		// Missing extras give tab 0, no previous-month offset and a time of 0.
		context.setTypeIndex(intent.getIntExtra("tabId", 0));
		context.setOffsetPending(intent.getBooleanExtra("isPrevMonth", false));
		context.setTimeMillis(intent.getLongExtra("currMonth", 0L));
	}
}
