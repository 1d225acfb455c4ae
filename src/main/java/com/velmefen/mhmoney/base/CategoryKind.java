/*
 * Income or expense category kind; the code is the Kind column of MBCategory (1 income, 2
 * expense), the same numbers as TransactionType.Inc and Exp.
 */
package com.velmefen.mhmoney.base;

public enum CategoryKind {
	Inc(1), Exp(2);

	private final int code;

	CategoryKind(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public static CategoryKind fromCode(int code) {
		for (CategoryKind kind : values())
			if (kind.code == code)
				return kind;
		return null;
	}
}
