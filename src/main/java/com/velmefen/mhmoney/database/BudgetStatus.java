/*
 * State of a budget category in the today-financial summary: within budget (0), near the limit
 * (1) or over it (2), as the server's Status int.
 */
package com.velmefen.mhmoney.database;

public enum BudgetStatus {
	Normal, Warning, Over;

	public static BudgetStatus fromValue(int value) {
		BudgetStatus[] states = values();
		return value >= 0 && value < states.length ? states[value] : Normal;
	}
}
