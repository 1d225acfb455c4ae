/*
 * Runs once per incoming intent on the IntentService worker thread. It runs a NotificationSync,
 * takes the content of the last reminder the task returns, decides whether to post a system
 * notification, and then broadcasts a refresh action. To decide, it checks the package of the
 * frontmost task and, if that package is this app, the activity MWApp reports as current.
 * notificationManager and notificationId are static and shared with FinancialAlarmManager, which
 * cancels the same notification. Every notify uses notificationId, so each new notification
 * replaces the previous one.
 */
package com.velmefen.mhmoney.todayFinancial;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.velmefen.common.app.MWApp;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.activity.LogoActivity;
import com.velmefen.mhmoney.activity.MessageListActivity;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.util.AccountUtil;

public class FinancialService extends IntentService {

	/**
	 * Overwritten only when a sync returns at least one reminder; otherwise it keeps its current
	 * value.
	 */
	private String pendingText = "";
	private Notification notification;
	private Context context = this;

	public static final String messageListClassName = MessageListActivity.class
			.getName();
	public static NotificationManager notificationManager;
	public static int notificationId = 0;

	/**
	 * Action-only intent with no component; FinancialAlarmManager wraps it in the PendingIntent
	 * its repeating alarm fires.
	 */
	public static Intent createIntent() {
		return new Intent(
				"com.velmefen.mhmoney.todayFinancial.FinancialService");
	}

	public FinancialService() {
		super("FinancialService");
	}

	private void showNotification(String bodyText) {
		long when = System.currentTimeMillis();

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification(R.drawable.icon, bodyText, when);

		notification.defaults = Notification.DEFAULT_SOUND;
		notification.tickerText = bodyText;

		String headerText = "";// 标题
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(FinancialService.this, LogoActivity.class);

		// NEW_TASK is needed because the activity is started from a service context; CLEAR_TOP
		// removes activities above an existing LogoActivity in that task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra("isFromSystem", true);

		// With request code 0 and no flags, a matching PendingIntent that already exists is
		// returned as it is rather than rebuilt.
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);

		notification.setLatestEventInfo(context,
				headerText + "今日提醒", bodyText, contentIntent);

		notification.contentIntent = contentIntent;

		notificationManager.notify(notificationId, notification);
	}

	public static NotificationManager getNotificationManager() {

		if (notificationManager == null) {

			// Fetched lazily from the application instance, so FinancialAlarmManager can cancel
			// the notification even when no service instance exists.
			notificationManager = (NotificationManager) MHApp.getInstance()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		return notificationManager;
	}

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// 同步通知
		NotificationSync task = new NotificationSync();
		task.runAll();
		if (null != task.data && task.data.getReminders().size() > 0) {
			int arrSize = task.data.getReminders().size();

			// Only the last reminder is used: with three reminders, arrSize is 3 and index 2 is
			// read.
			pendingText = ((MessageRecord) task.data.getReminders().get(arrSize - 1)).getContent();// 获取最后一条消息

		}

		if (!"".equals(pendingText)) {
			Context context = this.context;
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

			String topPackage = cn.getPackageName();
			boolean isAppRoot = !TextUtils.isEmpty(topPackage)
					&& topPackage.equals(getPackageName()) ? true : false;
			// inBackground ends up false exactly when this app owns the top task,
			// which sends control to the activity check below.
			boolean inBackground = true;

			// 先通过栈顶的包名判断，若为true则判定为在App内
			if (isAppRoot == false) {
				// 如果条件为假，则判断为后台运行，显示系统提醒
				showNotification(pendingText);
				AccountUtil.syncRunning = true;

			} else {
				inBackground = false;
			}

			// 如果条件为假，则判断必有界面，再判断是否为消息列表界面
			if (!inBackground) {
				// In the foreground, the notification is skipped only when the current activity is
				// the message list; any other screen, or none, still gets it.
				Activity topActivity = MWApp.getInstance()
						.getCurrentActivity();
				if (topActivity != null
						&& topActivity.getClass().getName()
								.equals(messageListClassName)) {
					// 当前为消息列表界面，不显示系统提醒

				} else {
					showNotification(pendingText);
				}

			}

			// 执行完上述过程后，广播刷新界面
			Intent broadcastIntent = new Intent();
			// Both branches set the same action; on SDK 13 and above the flag also lets the
			// broadcast reach stopped packages.
			if (Build.VERSION.SDK_INT < 13) {
				broadcastIntent
						.setAction("com.velmefen.mhmoney.action.todayFinancial");
			} else {
				broadcastIntent.setAction("com.velmefen.mhmoney.action.todayFinancial");
				broadcastIntent
						.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			this.context.sendBroadcast(broadcastIntent);
		}

	}

}
