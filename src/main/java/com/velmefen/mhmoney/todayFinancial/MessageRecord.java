/*
 * Holds one dated message text with an ID. It is filled either from strings through the
 * constructors or from a database row through load.
 */
package com.velmefen.mhmoney.todayFinancial;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;

import java.util.Date;

public final class MessageRecord {

	public MessageRecord() {
	}

	public MessageRecord(String date, String content) {
		dateTime = DateUtils.parseDate(date);
		this.content = content;
	}

	public MessageRecord(String dateStr, String formatStr, Date time) {
		dateTime = DateUtils.parseDate("yyyy-MM-dd", dateStr, time);

		this.content = formatStr;
	}

	public final int getMessageId() {
		return this.messageId;
	}

	public final Date getDateTime() {
		return dateTime;
	}

	public final String getContent() {
		return content;
	}

	protected Date dateTime;
	protected String content;
	protected int messageId;

	/**
	 * Reads the Content, DateTime and ID columns by name from the cursor's current row. The cursor
	 * must already be positioned on a row, and DateTime must be text in yyyy-MM-dd HH:mm:ss form.
	 */
	public final void load(Cursor cursor) {
		String key = "Content";
		content = cursor.getString(cursor.getColumnIndex(key));
		String str = "DateTime";
		String format = "yyyy-MM-dd HH:mm:ss";
		String queryStr = cursor.getString(cursor.getColumnIndex(str));
		dateTime = DateUtils.parseDate(format, queryStr);
		key = "ID";
		messageId = cursor.getInt(cursor.getColumnIndex(key));
	}
}
