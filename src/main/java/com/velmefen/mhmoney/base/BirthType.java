/*
 * Calendar of a birthday: Public (the solar calendar, 1, which Person.toJson always sends) or
 * Lunar (2).
 */
package com.velmefen.mhmoney.base;

public enum BirthType {
	Public(1), Lunar(2);

	private final int value;

	BirthType(int value) {
		this.value = value;
	}

	public static BirthType fromInt(int value) {
		for (BirthType type : values())
			if (type.value == value)
				return type;
		return Public;
	}
}
