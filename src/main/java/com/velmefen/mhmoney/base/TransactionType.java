/*
 * Kinds of transaction. The value stored in the TransType column is the position in this list,
 * which is also the position of the name in the transTypeArray resource that seeds MBTransType.
 */
package com.velmefen.mhmoney.base;

public enum TransactionType {
	none("无"), Inc("收入"), Exp("支出"), Transfer("转账"), Borrow("借入"), Loan("借出"), Return("还款"),
	Tackback("收款"), AdjustmentOfBalance("余额调整");

	private final String label;

	TransactionType(String label) {
		this.label = label;
	}

	public final int getValue() {
		return ordinal();
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * Unknown values give null.
	 */
	public static TransactionType fromValue(int value) {
		TransactionType[] types = values();
		return value >= 0 && value < types.length ? types[value] : null;
	}
}
