/*
 * The local change journal (MBSyncRecord): one entry per changed object, keyed by its local id
 * (ObjUUID) and kind (SyncObjType), holding the last change type and time. Every save and delete
 * records into it; an entry whose change type is not NONE is still to be uploaded, and the upload
 * steps read them through getChanges. The change time also decides whether a downloaded record
 * is newer than the local one.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.CategoryTransaction;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.model.SyncLog;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.sync.net.SyncBizStep;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChangeLog extends DbSession {
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * Writes the entry of the logged object, replacing the one it had.
	 */
	public static void record(SyncLog log) {
		String objId = String.valueOf(log.getObjUuid());
		String kind = String.valueOf(log.getSyncObjType().getCode());
		String time = DateUtils.format(TIME_FORMAT, log.getCTime());
		Cursor cursor = readDb.rawQuery(SqlQueries.checkSyncRecordWithObj, new String[] { objId, kind });
		boolean exists;
		try {
			exists = cursor.moveToNext();
		} finally {
			cursor.close();
		}
		if (exists)
			readDb.execSQL(SqlQueries.updateSyncRecordWithObj, new Object[] { time,
					log.getChangeType().getCode(), log.getLocalData(), objId, kind });
		else
			readDb.execSQL(SqlQueries.saveSyncRecord, new Object[] { objId, time,
					log.getChangeType().getCode(), log.getLocalData(), kind });
	}

	/**
	 * The time of the object's last local change; the start of 1970 when it has none.
	 */
	public static Date getLastChangeTime(SyncObjectType kind, int id) {
		Date time = null;
		Cursor cursor = readDb.rawQuery(SqlQueries.getSyncObjLastTime, new String[] {
				String.valueOf(id), String.valueOf(kind.getCode()) });
		try {
			if (cursor.moveToNext() && cursor.getString(cursor.getColumnIndex("CTime")) != null)
				time = DateUtils.parseDate(TIME_FORMAT, cursor.getString(cursor.getColumnIndex("CTime")));
		} finally {
			cursor.close();
		}
		return time == null ? new Date(0) : time;
	}

	/**
	 * Rows of TransUUID, TransID and localTime (the last local change) of every transaction; the
	 * caller closes the cursor.
	 */
	public static Cursor queryTransactionChangeTimes() {
		return readDb.rawQuery(SqlQueries.getSyncObjLastTimeByTrans, new String[] {
				String.valueOf(SyncObjectType.Transaction.getCode()) });
	}

	/**
	 * Empties the journal.
	 */
	public static void clear() {
		readDb.execSQL(SqlQueries.deleteAllRecords);
	}

	/**
	 * Records an ADD for every live person, tag, category, account and transaction, so that all
	 * of them are uploaded again (after the server lost its data).
	 */
	public static void rebuild() {
		String now = DateUtils.format(TIME_FORMAT, new Date());
		readDb.execSQL(SqlQueries.updatePSRecords, new Object[] { now, SyncObjectType.Person.getCode() });
		readDb.execSQL(SqlQueries.updateTagRecords, new Object[] { now, SyncObjectType.Tag.getCode() });
		readDb.execSQL(SqlQueries.updateCategoryRecords, new Object[] { now, SyncObjectType.Category.getCode() });
		readDb.execSQL(SqlQueries.updateAccountRecords, new Object[] { now, SyncObjectType.Account.getCode() });
		readDb.execSQL(SqlQueries.updateTransRecords, new Object[] { now, SyncObjectType.Transaction.getCode() });
	}

	/**
	 * Marks every change made up to the time as uploaded (change type NONE); changes made since
	 * stay pending for the next sync.
	 */
	public static void setSyncTime(Date time) {
		readDb.execSQL(SqlQueries.resetAllChangeTypeValues, new Object[] { DateUtils.format(TIME_FORMAT, time) });
	}

	/**
	 * The pending changes of the upload step's kind, each the object's JSON with its uuid,
	 * changeFlag and changeTime; objects no longer found are left out.
	 */
	public static JSONArray getChanges(SyncBizStep step) throws JSONException {
		JSONArray changes = new JSONArray();
		SyncObjectType kind = kindOf(step);
		if (kind == null)
			return changes;
		Cursor cursor = readDb.rawQuery(SqlQueries.getSyncRecordByObjTypeAndCTime, new String[] {
				String.valueOf(kind.getCode()), DateUtils.format(TIME_FORMAT, new Date()) });
		try {
			while (cursor.moveToNext()) {
				SyncLog log = SyncLog.fromCursor(cursor);
				JSONObject json = toJson(kind, log.getObjUuid());
				if (json == null)
					continue;
				json.put("changeFlag", log.getChangeType().getCode());
				json.put("changeTime", DateUtils.format(TIME_FORMAT, log.getCTime()));
				changes.put(json);
			}
		} finally {
			cursor.close();
		}
		return changes;
	}

	private static SyncObjectType kindOf(SyncBizStep step) {
		switch (step) {
		case kSyncBizStepUploadPerson:
			return SyncObjectType.Person;
		case kSyncBizStepUploadTag:
			return SyncObjectType.Tag;
		case kSyncBizStepUploadCategory:
			return SyncObjectType.Category;
		case kSyncBizStepUploadAccount:
			return SyncObjectType.Account;
		case kSyncBizStepUploadTransaction:
			return SyncObjectType.Transaction;
		default:
			return null;
		}
	}

	private static JSONObject toJson(SyncObjectType kind, int id) throws JSONException {
		switch (kind) {
		case Person:
			return Person.toJson(Person.findById(id));
		case Tag:
			Tag tag = Tag.findInDatabaseById(id);
			return tag == null ? null : Tag.toJson(tag);
		case Category:
			Category category = null;
			Cursor cursor = readDb.rawQuery(SqlQueries.loadCategoryById, new String[] { String.valueOf(id) });
			try {
				if (cursor.moveToNext())
					category = Category.fromCursor(cursor);
			} finally {
				cursor.close();
			}
			return Category.toJson(category);
		case Account:
			return Account.toJson(Account.findById(id));
		case Transaction:
			CategoryTransaction trans = TransactionSync.loadTransaction(id);
			return trans == null ? null : trans.toJson(trans);
		default:
			return null;
		}
	}
}
