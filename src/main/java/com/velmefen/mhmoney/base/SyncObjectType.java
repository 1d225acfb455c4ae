/*
 * Kind of a synced object, stored in the SyncObjType column of the change journal. The seed data
 * uses 2 for persons, 3 for categories and 5 for accounts.
 */
package com.velmefen.mhmoney.base;

public enum SyncObjectType {
	Person(2), Category(3), Tag(4), Account(5), Transaction(6), CurrencyHome(7);

	private final int code;

	SyncObjectType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public static SyncObjectType fromInt(int code) {
		for (SyncObjectType kind : values())
			if (kind.code == code)
				return kind;
		return null;
	}
}
