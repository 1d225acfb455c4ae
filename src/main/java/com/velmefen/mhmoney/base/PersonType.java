/*
 * Type of a person: a family member (1) or someone money is exchanged with (2), such as the seeded
 * banks. The value is the Type column and the server's personType.
 */
package com.velmefen.mhmoney.base;

public enum PersonType {
	familyMember(1, "家庭成员"), exchangedPerson(2, "往来对象");

	private final int value;
	private final String label;

	PersonType(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		return value;
	}

	public final String getLabel() {
		return label;
	}

	public static PersonType fromInt(int value) {
		for (PersonType type : values())
			if (type.value == value)
				return type;
		return familyMember;
	}
}
