/*
 * Fetches today's financial data from the server as a BaseSync subclass. onSync logs in with
 * stored device info and creates timeSource, which onUpload, isNotificationEnabled and onFinish
 * use, so onSync must run first. onUpload checks whether notifications are enabled, requests the
 * data, syncs time, saves the raw JSON in LocalStore and the summary through ReminderStore, and
 * posts the summary to the handler. onMessage turns message codes into FinancialListener calls.
 */
package com.velmefen.mhmoney.todayFinancial;

import android.content.pm.PackageManager;
import android.os.Message;

import com.velmefen.common.util.LocalStore;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.sync.net.RequestMethod;
import com.velmefen.mhmoney.sync.net.SyncBizStep;
import com.velmefen.mhmoney.sync.net.SyncCommand;
import com.velmefen.mhmoney.sync.net.SyncMode;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.sync2.AppDateSource;
import com.velmefen.mhmoney.sync2.BaseSync;
import com.velmefen.mhmoney.sync2.DeviceInfo;
import com.velmefen.mhmoney.sync2.SyncHttpSender;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财务提醒
 * 
 */
public class TodayFinancialSync extends BaseSync {
	private static String storeName = "MWTN";

	public TodayFinancialSync() {
	}

	public TodayFinancialSync(FinancialListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onPrepare() {

	}

	@Override
	public final void onSync(Message msg) throws PackageManager.NameNotFoundException,
			DataException, JSONException {
		DeviceInfo devInfo = AccountStore.loadDeviceInfo();
		timeSource = new AppDateSource();
		login(devInfo.getEmail(), devInfo.getPassword(), SyncMode.both, false,
				null);
	}

	@Override
	public void onUpload(Message msg) {

		String url, content;
		String syncResult;
		LocalStore store = new LocalStore(storeName);
		JSONObject jso;
		int result;
		ArrayList contentList;
		// False both when the server disables notifications and when the status request fails,
		// since isNotificationEnabled swallows its exceptions.
		if (this.isNotificationEnabled()) {
			try {
				// 1 请求服务器 获取当前信息
				url = buildCommandKey(SyncCommand.kSyncCommandGetTodayFinancial,
						SyncBizStep.kSyncBizStepNone);

				content = buildRequestBody(SyncBizStep.kSyncBizStepNone,
						SyncCommand.kSyncCommandGetTodayFinancial, 0);
				contentList = new ArrayList();
				result = SyncHttpSender.send(url, content,
								contentList, RequestMethod.POST,
								"UTF-8", timeSource.getSessionId());

				if (result >= 0) {
					// A non-negative result counts as success, and the first element of
					// contentList holds the response body.
					syncResult = contentList.get(0).toString();
					jso = new JSONObject(syncResult);
					// 同步时间
					timeSource.saveFinancialTime(jso);
					// With a null msg the request and time sync still run, but nothing is saved
					// and no listener is called.
					if (msg != null) {
						// 2 保存标记
						store.save("todayFinancial",
								jso.toString());
						// 3 更新界面

						msg = Message.obtain(handler, 0);
						msg.obj = ReminderStore
								.saveSummary(jso);
						handler.sendMessage(msg);
					}
				}

			} catch (Exception ex) {
				String error = ex.getMessage();
				sendErrorMessage(error, "0", handler, -1);
			}
		} else {
			// Unless notificationErrorCode equals 10008, a NotificationStatusDisable error goes out
			// first; an empty error message is always sent after it.
			if (notificationErrorCode != 10008) {
				sendErrorMessage(
						"NotificationStatusDisable",
						"", handler, -1);
			}
			sendErrorMessage("", "", handler, -1);
		}
	}

	@Override
	public void onFinish(Message msg) {
		try {
			
			// save device info
			if (timeSource.getDeviceInfo() != null) {
				AccountStore.saveDeviceInfo(timeSource.getDeviceInfo());
			}

			System.gc();
		} catch (Exception ex) {
			if (msg != null) {
				sendErrorMessage(ex.getMessage(),
						SyncCommand.kSyncCommandLogout.getTitle(), handler,
						-1);
			}
		}
	}

	@Override
	public final void onMessage(Message msg) {
		if (msg != null) {
			// Codes 0, 1, 2 and -1 map to done, params start, data start and failure; other codes
			// are ignored.
			switch (msg.what) {
			case 0:
				this.listener.onSyncDone(msg);
				break;
			case 1:
				this.listener.onParamsStart();
				break;
			case 2:
				this.listener.onDataStart();
				break;
			case -1:
				this.listener.onFailure(msg);
				break;

			}
		}
	}

	public final boolean isNotificationEnabled() {
		boolean isOpen = false;
		try {
			String url = buildCommandKey(
					SyncCommand.kSyncCommandGetNotificationStatus,
					SyncBizStep.kSyncBizStepNone);
			String content = "";
			ArrayList contentList = new ArrayList();

			int result = SyncHttpSender.send(url, content,
					contentList, RequestMethod.POST,
					"UTF-8", timeSource.getSessionId());

			// The body is parsed before result is checked, so a failure reply that is not JSON
			// ends in the catch, which returns false and leaves notificationErrorCode unchanged.
			String syncResult = contentList.get(0).toString();
			JSONObject jso = new JSONObject(syncResult);
			if (result >= 0) {
				isOpen = jso.getBoolean("EnabledNotification");
			} else {
				notificationErrorCode = jso.getInt("ErrorCode");
			}

		} catch (Exception ex) {
		}

		return isOpen;
	}
}
