/*
 * Carries tabId, currTabId and transId between TransferAccountEditActivity and its caller.
 * createIntent builds the launch intent, applyExtras reads it back into the activity, and
 * packResult returns the activity's current values as an OK result.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferEditLauncher {	
	public static Intent createIntent(Activity caller, int currTabId, long transId) {
		// Out-of-range values are normalised: a currTabId outside 0 to 3 becomes 0, and a negative
		// transId becomes 0.
		if (currTabId < 0 || currTabId > 3) {
			currTabId = 0;
		}
		
		if (transId < 0) {
			transId = 0;
		}
		
		Intent intent = new Intent(caller, TransferAccountEditActivity.class);
		
		// tabId is always sent as 2 whatever the caller passes, while currTabId keeps the caller's
		// tab.
		intent.putExtra("tabId", 2);
		intent.putExtra("currTabId", currTabId);
		intent.putExtra("transId", transId);
		
		return intent;
	}
	
	public static void packResult(TransferAccountEditActivity caller) {
		Intent intent = new Intent();
		
		intent.putExtra("tabId", caller.getPosition());
		intent.putExtra("currTabId", caller.getCurrTabId());
		intent.putExtra("transId", caller.getItemId());
		
		caller.setResult(Activity.RESULT_OK, intent);
	}
	
	static int layoutId = TransferAccountEditActivity.layoutResId;

	public static void applyExtras(TransferAccountEditActivity caller) {
		Intent intent = caller.getIntent();
        caller.setPosition(intent.getIntExtra("tabId", 0));
        caller.setCurrTabId(intent.getIntExtra("currTabId", 0));
        // transId is read as a long, matching the long written by createIntent; getIntExtra on
        // that key would return the default instead.
        caller.setItemId(intent.getLongExtra("transId", 0));
	}
}
