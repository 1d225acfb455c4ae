/*
 * Maps the bottom radio buttons to tab host pages: home is 0, the transaction list 1, account 2,
 * report 3 and message 4.
 */
package com.velmefen.mhmoney.activity;

import android.widget.RadioGroup;

import com.velmefen.mhmoney.R;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		// An id that matches none of the buttons leaves the current tab unchanged.
		if (paramInt == R.id.tbHome) {
			this.activity.tabHost.setCurrentTab(0);
		} else if (paramInt == R.id.tbTransList) {
			this.activity.tabHost.setCurrentTab(1);
		} else if (paramInt == R.id.tbAccount) {
			this.activity.tabHost.setCurrentTab(2);
		} else if (paramInt == R.id.tbReport) {
			this.activity.tabHost.setCurrentTab(3);
		} else if (paramInt == R.id.tbMessage) {
			this.activity.tabHost.setCurrentTab(4);
		}
	}
}
