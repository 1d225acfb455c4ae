/*
 * Lazily created singleton, bound to the application context, that schedules FinancialService on a
 * repeating alarm and cancels its notification.
 */
package com.velmefen.mhmoney.todayFinancial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velmefen.mhmoney.app.MHApp;

public final class FinancialAlarmManager {
	/**
	 * Static flag, so only the first call per process registers the alarm; a new process registers
	 * it again, and an alarm with a matching PendingIntent replaces the earlier one.
	 */
	private static Boolean scheduled = false;
	public Context context;
	public static FinancialAlarmManager instance = null;

	private FinancialAlarmManager() {
		this.context = MHApp.getInstance();
	}

	public static FinancialAlarmManager getInstance() {
		if (instance == null) {
			instance = new FinancialAlarmManager();
		}
		return instance;
	}

	public static void cancelNotification() {
		FinancialService.getNotificationManager().cancel(
				FinancialService.notificationId);
	}

	public final void scheduleRepeating() {
		if (scheduled == false) {
			Intent intent = FinancialService.createIntent();

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			// The first trigger is now, then every 10 * 60 * 1000 = 600000 ms, which is ten
			// minutes; RTC_WAKEUP wakes the device to deliver it.
			PendingIntent pendingIntent = PendingIntent.getService(context, 0,
					intent, 0);
			// 600秒检测一次
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
					10 * 60 * 1000, pendingIntent);
			scheduled = true;
		}
	}
}
