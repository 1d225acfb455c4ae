/*
 * Reloads the message list data when this receiver gets a broadcast and the list is the tab in
 * view.
 */
package com.velmefen.mhmoney.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageListReceiver extends BroadcastReceiver {
	final MessageListActivity activity;

	MessageListReceiver(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onReceive(Context paramContext, Intent paramIntent) {
		// Reload only when the main screen is on top with the message tab selected
		String str = ((ActivityManager.RunningTaskInfo) ((ActivityManager) this.activity
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity
				.getClassName();
		// The cast to MainActivity is only reached after the class name matches, because &&
		// short-circuits, and it needs this activity's parent to be MainActivity.
		if ((str.equals(MainActivity.class.getName()))
				&& (((MainActivity) this.activity.getParent()).isMessageTabSelected())) {
			this.activity.requestData();
		}
	}
}
