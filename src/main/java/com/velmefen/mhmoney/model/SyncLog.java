/*
 * Records a pending change for later upload: which object changed (by the integer objUuid), how it
 * changed (ActionType) and what kind of object it is (SyncObjectType). New entries come from the
 * three-argument constructor, and stored entries come back through fromCursor.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.SyncObjectType;
import com.velmefen.mhmoney.base.ActionType;

import java.util.Date;

public final class SyncLog {
	private int recordId;
	private int objUuid;
	private Date cTime;
	private String localData;
	private ActionType changeType;
	private SyncObjectType syncObjType;

	public SyncLog() {

	}

	/**
	 * Stamps the current time and copies the id into localData as text, so 42 becomes "42".
	 * recordId stays 0 here.
	 */
	public SyncLog(int objUuid, ActionType changeType, SyncObjectType syncObjType) {
		this.objUuid = objUuid;
		this.changeType = changeType;
		this.syncObjType = syncObjType;
		this.cTime = new Date();
		this.localData = String.valueOf(objUuid);
	}

	/**
	 * CTime is parsed with the millisecond timestamp pattern. ChangeType and SyncObjType go
	 * through their fromInt converters.
	 */
	public static SyncLog fromCursor(Cursor cursor) {
		SyncLog syncLog = new SyncLog();
		syncLog.recordId = cursor.getInt(cursor.getColumnIndex("RecordID"));
		syncLog.objUuid = cursor.getInt(cursor.getColumnIndex("ObjUUID"));
		syncLog.localData = cursor.getString(cursor.getColumnIndex("LocalData"));
		syncLog.changeType = ActionType.fromInt(cursor.getInt(cursor.getColumnIndex("ChangeType")));
		syncLog.syncObjType = SyncObjectType.fromInt(cursor.getInt(cursor.getColumnIndex("SyncObjType")));
		syncLog.cTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", cursor.getString(cursor
				.getColumnIndex("CTime")));

		return syncLog;
	}

	/**
	 * @return the cTime
	 */
	public final Date getCTime() {
		return cTime;
	}

	/**
	 * @return the changeType
	 */
	public final ActionType getChangeType() {
		return changeType;
	}

	/**
	 * @return the localData
	 */
	public final String getLocalData() {
		return localData;
	}

	/**
	 * @return the syncObjType
	 */
	public final SyncObjectType getSyncObjType() {
		return syncObjType;
	}

	/**
	 * @return the objUuid
	 */
	public final int getObjUuid() {
		return objUuid;
	}
}
