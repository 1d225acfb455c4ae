/*
 * Makes the main screen's new-message button visible whenever this receiver gets a broadcast.
 */
package com.velmefen.mhmoney.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class MainVisibilityReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainVisibilityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// 0 is View.VISIBLE.
		this.activity.newMsgButton.setVisibility(View.VISIBLE);
	}
}
