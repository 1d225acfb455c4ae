/*
 * Base for records exchanged with the server; it holds the change flag and change time that each
 * subclass's JSON parsing fills.
 */
package com.velmefen.mhmoney.model;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.ActionType;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class for domain objects that need to be synchronized with server.
 */
public class SyncRecord implements Serializable {
	protected ActionType changeFlag;
	protected Date changeTime;

	/**
	 * Uses the millisecond pattern, so incoming strings must have the form 2020-01-31
	 * 08:05:09.123.
	 */
	public final void setChangeTime(String changeTime) {
		this.changeTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", changeTime);
	}

	/**
	 * @return the changeTime
	 */
	public final Date getChangeTime() {
		return changeTime;
	}

	/**
	 * @param changeFlag
	 *            the changeFlag to set
	 */
	public final void setChangeFlag(int changeFlag) {
		// Stores the enum returned by ActionType.fromInt, not the raw integer.
		this.changeFlag = ActionType.fromInt(changeFlag);
	}

	/**
	 * @return the changeFlag
	 */
	public final ActionType getChangeFlag() {
		return changeFlag;
	}
}
