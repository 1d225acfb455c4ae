/*
 * The change flag of a synced record; the code (the ChangeType column and the server's changeFlag)
 * is the position in this list.
 */
package com.velmefen.mhmoney.base;

public enum ActionType {
	NONE, ADD, MODIFY, DELETE, HIDDEN;

	public final int getCode() {
		return ordinal();
	}

	public static ActionType fromInt(int code) {
		ActionType[] types = values();
		return code >= 0 && code < types.length ? types[code] : NONE;
	}
}
