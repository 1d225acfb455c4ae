/*
 * Handles the CaizhiNotifications shape, where each array element is a single reminder with Date
 * and Content, and saves the parsed group through ReminderStore.
 */
package com.velmefen.mhmoney.todayFinancial;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationGroup extends ReminderGroup {
	public NotificationGroup() {
	}

	public NotificationGroup(String title) {
		super(title);
	}

	public static void parseReminders(JSONObject jso) throws JSONException {
		
		ReminderStore util;
		ArrayList alert = new ArrayList();
		JSONObject jso2;
		JSONArray json_Arr = jso
				.getJSONArray("CaizhiNotifications");
		// An empty array saves nothing; otherwise every element goes through the overriding
		// parseItem, giving one record each, all in one group.
		if (json_Arr.length() > 0) {
			NotificationGroup reminders = new NotificationGroup(
					DateUtils.getString(R.string.velmefen_remind));
			for (int i = 0; i < json_Arr.length(); i++) {
				jso2 = json_Arr.getJSONObject(i);
				
				reminders.parseItem(jso2);
			}
			alert.add(reminders);

			util = new ReminderStore();
			ReminderStore.saveReminders(alert);
		}
	}

	
	/**
	 * parse single reminder
	 */
	@Override
	public final void parseItem(JSONObject jso) throws JSONException {
		// Reads a single Content string, unlike the base parseItem, which expects a Contents array.
		String date = jso.getString("Date");
		String content = jso.getString("Content");

		MessageRecord ntRec = new MessageRecord(date, content);
		reminders.add(ntRec);

	}
}
