/*
 * Fetches notifications from the sync server and logs out at the end. onUpload runs only when
 * isNotificationEnabled() returns true. It posts the notification command and parses the first
 * response string as JSON into data. It passes the same JSON to timeSource.saveNotificationTime
 * and, if a message was passed, sends data to handler with what 0, or a failure with what -1.
 * onFinish sends the logout command and reports a failure through sendErrorMessage only when a
 * message was passed.
 */
package com.velmefen.mhmoney.todayFinancial;

import android.os.Message;

import com.velmefen.mhmoney.sync.net.RequestMethod;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;
import com.velmefen.mhmoney.sync2.SyncHttpSender;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取通知的同步任务，结束时登出
 */
public final class NotificationSync extends TodayFinancialSync {

	/**
	 * 获取通知，成功后通过handler发送结果
	 * 
	 * @param message 不为null时发送结果消息
	 */
	@Override
	public final void onUpload(Message message) {
		if (this.isNotificationEnabled()) {
			try {
				SyncCommand command = SyncCommand.kSyncCommandGetNotification;

				// 取得命令key
				String commandKey = buildCommandKey(command, SyncBizStep.kSyncBizStepNone);

				// 同步
				ArrayList<String> retContent = new ArrayList<String>();
				// A return of 0 or more from send counts as success. The response text is
				// collected into retContent, and only its first entry is parsed.
				if (SyncHttpSender.send(commandKey, buildRequestBody(SyncBizStep.kSyncBizStepNone, command, 0), retContent,
						RequestMethod.POST, "UTF-8", this.timeSource.getSessionId()) >= 0) {
					String res = retContent.get(0);

					JSONObject jo = new JSONObject(res);

					data.parseNotifications(jo);

					this.timeSource.saveNotificationTime(jo);

					if (message != null) {
						message = Message.obtain(handler, 0);
						message.obj = data;
						handler.sendMessage(message);
					}
				}
			} catch (Exception ee) {
				if (message != null)
					sendErrorMessage(ee.getMessage(), SyncCommand.kSyncCommandGetNotification.getTitle(), handler, -1);
			}
		}
	}

	/**
	 * 登出并清除会话
	 */
	@Override
	public final void onFinish(Message message) {
		try {
			// 登出
			SyncHttpSender.notifySession(
					buildCommandKey(SyncCommand.kSyncCommandLogout,
							SyncBizStep.kSyncBizStepNone), this.timeSource.getSessionId());

			System.gc();
		} catch (Exception ee) {
			if (message != null)
				sendErrorMessage(ee.getMessage(), SyncCommand.kSyncCommandLogout.getTitle(), handler, -1);
		}
	}

	public ReminderGroup data = new ReminderGroup();
	public static boolean running = false;
}
