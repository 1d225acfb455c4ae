/*
 * Groups MessageRecord reminders under a title, subtitle and date. groupByDay collects the strings
 * under Reminds, removes duplicates and splits each into content and a trailing ten-character
 * date. It then sorts the records into fifteen day buckets, from seven days back to seven days
 * ahead, and returns only non-empty buckets in day order. parseItem and parseNotifications append
 * records from other JSON shapes to one group.
 */
package com.velmefen.mhmoney.todayFinancial;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * reminder (or notification) item contains content's
 * 
 */
public class ReminderGroup {
	protected String title;
	protected String subtitle;
	protected Date date;

	protected ArrayList reminders = new ArrayList();

	public ReminderGroup() {
	}

	public ReminderGroup(String title) {
		this.title = title;
		this.subtitle = "";
	}

	/**
	 * Keeps the first occurrence of each string in its original order and rewrites the list in
	 * place, so ["a", "b", "a"] becomes ["a", "b"]; a non-String element would throw
	 * ClassCastException.
	 */
	private static void removeDuplicates(ArrayList list) {

		// Store unique items in result.
		ArrayList result = new ArrayList();

		// Record encountered Strings in HashSet.
		HashSet set = new HashSet();

		// Loop over argument list.
		for (Object item : list) {
			String str = (String) item;

			// If String is not in set, add it to the list and the set.

			if (set.add(str)) {
				result.add(str);
			}
		}
		list.clear();
		list.addAll(result);
	}

	/**
	 * reminders have multiple types of data,this method that will classify them
	 * by date
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public static ArrayList groupByDay(JSONObject json) throws JSONException {
		ReminderGroup util = new ReminderGroup();
		ArrayList reminders = new ArrayList();
		// init
		Map dayBuckets = createDayBuckets();

		ArrayList notes = parseReminders(json);
		Date today = new Date();
		// group reminders
		for (Object item : notes) {
			MessageRecord nt = (MessageRecord) item;
			// Offsets outside -7 to 7 are dropped; otherwise key 8 + offsetDay is the bucket
			// createDayBuckets built with the same i, so an offset of 2 lands in key 10.
			int offsetDay = DateUtils.dateDiff(today,
					nt.getDateTime(), "D");

			// only get last-7 days to 7 days
			if (offsetDay >= -7 && offsetDay <= 7) {
				((ReminderGroup) dayBuckets.get(8 + offsetDay)).reminders
						.add(nt);
			}

		}
		

		// The LinkedHashMap returns buckets in insertion order, keys 1 to 15, so the result runs
		// from the earliest day to the latest and skips empty days.
		ArrayList clone = new ArrayList(dayBuckets.entrySet());
		for (Iterator iter = clone.iterator(); iter.hasNext();) {
			Map.Entry<Integer,ReminderGroup> entry = (Map.Entry<Integer,ReminderGroup>) iter.next();
			ReminderGroup note = entry.getValue();
			if (note.reminders.size() > 0) {
				reminders.add(note);
			}

		}

		return reminders;
	}

	private static ArrayList parseReminders(JSONObject json)
			throws JSONException {
		ArrayList savedReminders = new ArrayList();

		ArrayList entries = new ArrayList();
		JSONArray jsonArr = json.getJSONArray("Reminds");
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jso = jsonArr.getJSONObject(i);
			JSONArray contentsJsa = jso.getJSONArray("Contents");
			for (int j = 0; j < contentsJsa.length(); j++) {
				entries.add(contentsJsa.get(j).toString());
			}

		}

		// Identical strings from different Reminds entries are kept once.
		removeDuplicates(entries);
		MessageRecord ntRec;
		String entry;
		Date today = new Date();
		for (Object item : entries) {

			entry = (String) item;
			if (entry != null && entry.length() > 0) {
				// The last ten characters are taken as the date and the rest as content, so a
				// 15-character string gives content from indexes 0 to 4 and a date from 5 to 14. A
				// string shorter than ten characters is taken whole as the date.
				String content = entry.substring(0,
						Math.max(0, entry.length() - 10));// 通知信息

				// 通知日期信息
				String notifyDate = entry.substring(Math.max(0, entry
						.length() - 10));// 通知日期信息
				// Exception扔出表示该字符串不为yyyy-MM-dd型日期
				try {
					SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
					// The parsed Date is not used; parsing only picks the constructor. On
					// ParseException the whole string becomes the content, and the current Date is
					// passed as well.
					Date date = fmt.parse(notifyDate);
					ntRec = new MessageRecord(
							notifyDate, content);
				} catch (ParseException ex) {
					ntRec = new MessageRecord(
							notifyDate, entry,
							today);
				}
				savedReminders.add(ntRec);
			}
		}

		return savedReminders;
	}

	private static Map createDayBuckets() {

		// 15 days default
		Map all = new LinkedHashMap();

		// Offsets -7 to -1 use keys 1 to 7 and the overdue subtitle, and offset 0 uses key 8 and
		// the today subtitle. Offsets 1 to 7 use keys 9 to 15, with the offset formatted into
		// their subtitle.
		ReminderGroup note;
		// past 7 days
		for (int i = -7; i < 0; i++) {
			note = new ReminderGroup();
			note.date = DateUtils.addDays(i);
			note.subtitle = DateUtils.getString(R.string.financialRemind_RemindDay_Over);
			all.put(8 + i, note);
		}

		for (int i = 0; i <= 7; i++) {
			note = new ReminderGroup();
			note.date = DateUtils.addDays(i);
			if (i > 0) {
				note.subtitle = String.format(
						DateUtils.getString(R.string.financialRemind_RemindDay), i);
			} else {
				note.subtitle = DateUtils.getString(R.string.today);
			}
			all.put(8 + i, note);
		}

		return all;
	}

	/**
	 * @return the reminders
	 */
	public final ArrayList getReminders() {
		return reminders;
	}

	/**
	 * parse the reminders of one date
	 */
	public void parseItem(JSONObject jso) throws JSONException {
		String date = jso.getString("Date");
		// Contents is read as a string and parsed, and every entry gets this object's Date;
		// records are appended to any existing ones.
		JSONArray contentsJsa = new JSONArray(jso.getString("Contents"));
		MessageRecord ntRec;
		for (int j = 0; j < contentsJsa.length(); j++) {
			ntRec = new MessageRecord(date, contentsJsa
					.get(j).toString());
			reminders.add(ntRec);
		}
	}

	/**
	 * @return the subtitle
	 */
	public final String getSubtitle() {
		return subtitle;
	}

	/**
	 * @return the date
	 */
	public final Date getDate() {
		return date;
	}

	/**
	 * parse reminders with serverTime
	 * 
	 * @param jso
	 * @throws JSONException
	 */
	public final void parseNotifications(JSONObject jso) throws JSONException {
		String serverTime = jso.getString("ServerTime");
		JSONArray jsonArr = new JSONArray(jso.getString("Notifications"));
		MessageRecord ntRec;
		for (int i = 0; i < jsonArr.length(); i++) {
			// Every record gets ServerTime as its date string rather than a date of its own.
			ntRec = new MessageRecord(serverTime, jsonArr
					.get(i).toString());
			reminders.add(ntRec);
		}
	}
}
