/*
 * Builds and reads the Intent that opens IncAndExpEditActivity: createIntent limits the tab ids
 * and the transaction id before storing them as extras, and restoreFromIntent copies those extras
 * back onto the activity.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

final class IncAndExpIntents {
	static int defaultTabId = IncAndExpEditActivity.layoutId;

	public static Intent createIntent(Activity activity, int tabId, int currTabId, long transId) {
		// Out-of-range values fall back to 0
		int i = 0;
		// Only 0 to 3 pass, so a tabId of 5 or -1 is stored as 0.
		if ((tabId >= 0) && (tabId <= 3)) {
			i = tabId;
		}

		int cTabId = 0;
		if ((currTabId >= 0) && (currTabId <= 3)) {
			cTabId = currTabId;
		}

		long j = 0L;
		// A negative transaction id such as -7 is stored as 0.
		if (transId >= 0L) {
			j = transId;
		}

		Intent localIntent = new Intent(activity, IncAndExpEditActivity.class);
		localIntent.putExtra("tabId", i);
		localIntent.putExtra("currTabId", cTabId);
		localIntent.putExtra("transId", j);

		return localIntent;
	}

	public static void restoreFromIntent(IncAndExpEditActivity activity) {
		Intent localIntent = activity.getIntent();
		// Missing extras default to 0, the same value createIntent stores for rejected input.
		int tabId = localIntent.getIntExtra("tabId", 0);
		activity.setPosition(tabId);
		activity.setCurrTabId(localIntent.getIntExtra("currTabId", 0));
		activity.setItemId(localIntent.getLongExtra("transId", 0L));
	}
}
