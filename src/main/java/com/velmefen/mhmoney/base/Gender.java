/*
 * Gender of a person; the value is the Gender column and the server's sex.
 */
package com.velmefen.mhmoney.base;

public enum Gender {
	male(1, "男"), female(2, "女");

	private final int value;
	private final String label;

	Gender(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		return value;
	}

	public final String getLabel() {
		return label;
	}

	public static Gender fromInt(int value) {
		for (Gender gender : values())
			if (gender.value == value)
				return gender;
		return male;
	}
}
