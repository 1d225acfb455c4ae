/*
 * Static database helpers over one notification table, where a type column separates reminders (1)
 * from the stored summary JSON (2). All reads and writes go through readDb from DbSession. The
 * summary is stored as raw JSON and read back through loadSummaryJson, which keeps only the last
 * row, while reminders are loaded into a single NotificationGroup.
 */
package com.velmefen.mhmoney.todayFinancial;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.sync.DbSession;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * database methods for the reminders and the financial summary
 * 
 */
public final class ReminderStore extends DbSession {
	private static final int TYPE_REMINDER = 1;
	private static final int TYPE_SUMMARY = 2;

	public static FinancialSummary loadSummary() {
		FinancialSummary summary = new FinancialSummary();
		JSONObject jso;
		// Every failure is swallowed, including the case with no summary row, where
		// loadSummaryJson dereferences a null record; the caller then gets an empty
		// FinancialSummary.
		try {
			ReminderStore store = new ReminderStore();
			jso = loadSummaryJson();
			summary.parse(jso);
		} catch (Exception e) {
		}

		return summary;
	}

	public static FinancialSummary saveSummary(JSONObject jso) {
		ReminderStore store = new ReminderStore();
		// The returned summary is read back from the database after the write, not parsed from jso
		// directly.
		FinancialSummary summary = insertSummary(jso);
		return summary;
	}

	public static void deleteReminder(int msgId) {
		readDb.execSQL(SqlQueries.deleteFinancialNotification,
				new Object[] { 1, msgId });
	}

	public static void saveReminders(ArrayList groups) {
		for (Object item : groups) {
			NotificationGroup group = (NotificationGroup) item;
			for (Object note : group.getReminders()) {
				MessageRecord ntRec = (MessageRecord) note;
				
				// save to database
				String content = ntRec.getContent();
				Date time = ntRec.getDateTime();
				// Each reminder becomes a new row of type 1; nothing here skips reminders that are
				// already stored.
				readDb.execSQL(SqlQueries.saveFinancialNotification,
						new Object[] {
								TYPE_REMINDER,
								content,
								DateUtils.formatDate(time) });
			}
		}
	}

	/**
	 * 
	 * @param type
	 *            1 = reminders 2 = summary
	 */
	private static Cursor queryByType(int type) {
	
		// The caller owns the returned cursor and must close it, as loadReminders and
		// loadSummaryJson do in their finally blocks.
		Cursor cs = readDb.rawQuery(SqlQueries.getFinancialNotificationList,
				new String[] { String.valueOf(type) });
		return cs;
	}

	private static FinancialSummary insertSummary(JSONObject jso) {
		FinancialSummary summary = new FinancialSummary();
		try {
			ReminderStore store = new ReminderStore();
			String json = jso.toString();
			// Binds the JSON text, the current time and type 2; any failure here or in the reload
			// returns an empty summary.
			readDb.execSQL(SqlQueries.refreshUserNotifications, new Object[] { json,
					DateUtils.formatDate(new Date()), TYPE_SUMMARY });

			jso = loadSummaryJson();
			summary.parse(jso);
		} catch (Exception e) {
		}

		return summary;
	}

	public static ArrayList loadReminders() {

		ArrayList groups = new ArrayList();
		NotificationGroup group = new NotificationGroup(
				DateUtils.getString(R.string.velmefen_remind));
		MessageRecord record;
		Cursor cs = null;
		try {
			ReminderStore store = new ReminderStore();

			cs = ReminderStore.queryByType(TYPE_REMINDER);
			for (; cs != null && cs.moveToNext();) {
				record = new MessageRecord();
				record.load(cs);
				group.getReminders().add(record);
				
			}

		} finally {
			if (cs != null) {
				cs.close();
			}
		}

		// The result holds at most one group and is empty when there are no reminder rows.
		if (group.getReminders().size() > 0) {
			groups.add(group);
		}

		return groups;
	}

	public static void clearReminders() {
		

		readDb.execSQL(SqlQueries.deleteAllNotificationByType,
				new
				Object[] { TYPE_REMINDER });

		
	}

	/**
	 * load the summary, only return one record (the last one of the query)
	 * 
	 * @throws JSONException
	 */
	private static JSONObject loadSummaryJson() throws JSONException {
		
		MessageRecord nt = null;
		Cursor cs = null;
		try {

			cs = ReminderStore.queryByType(TYPE_SUMMARY);

			for (; cs != null && cs.moveToNext();) {
				nt = new MessageRecord();
				nt.load(cs);
			}
		} finally {
			if (cs != null) {
				cs.close();
			}
		}

		return new JSONObject(nt.getContent());
	}
}
