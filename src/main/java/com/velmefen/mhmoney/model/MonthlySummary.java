/*
 * Holds one month's income and expense totals for a report. An instance is either read from an
 * aggregate query row or created for a given year and month and then filled through setters.
 * recordCount starts at 0 and grows only through incrementRecordCount. balance is only ever set
 * from outside.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

public final class MonthlySummary {
	private int year;
	private int month;
	private double income;
	private double expend;
	private int index;
	private String label = "";
	private boolean flag = false;
	private int recordCount;
	private double balance;

	public MonthlySummary() {

	}

	public MonthlySummary(int year, int month, float income, float expend) {
		this.year = year;
		this.month = month;
		this.income = income;
		this.expend = expend;
		this.balance = 0;
	}

	/**
	 * Chains to the four-argument constructor for year, month and zero amounts, then sets the
	 * display index and label.
	 */
	public MonthlySummary(int year, int month, int index, String label) {
		this(year, month, 0, 0);
		this.index = index;
		this.label = label;
	}

	/**
	 * Year and Month are read as strings and converted with Integer.parseInt, so a null or
	 * non-numeric value throws NumberFormatException. label, index, balance and recordCount keep
	 * their defaults.
	 */
	public static MonthlySummary fromCursor(Cursor cursor) {
		MonthlySummary summary = new MonthlySummary();
		summary.income = cursor.getDouble(cursor.getColumnIndex("income"));
		summary.expend = cursor.getDouble(cursor.getColumnIndex("expend"));
		summary.year = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Year")));
		summary.month = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Month")));
		return summary;
	}

	/**
	 * @return the month
	 */
	public final int getMonth() {
		return month;
	}

	/**
	 * @param income
	 *            the income to set
	 */
	public final void setIncome(double income) {
		this.income = income;
	}

	/**
	 * @param month
	 *            the month to set
	 */
	public final void setMonth(int month) {
		this.month = month;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the income
	 */
	public final double getIncome() {
		return income;
	}

	/**
	 * @param expend
	 *            the expend to set
	 */
	public final void setExpend(double expend) {
		this.expend = expend;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the expend
	 */
	public final double getExpend() {
		return expend;
	}

	/**
	 * @param balance
	 *            the balance to set
	 */
	public final void setBalance(double balance) {
		this.balance = balance;
	}

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}

	public final int getRecordCount() {
		return recordCount;
	}

	/**
	 * Adds one per call and nothing resets it, so each tally needs a fresh instance.
	 */
	public final void incrementRecordCount() {
		this.recordCount++;
	}

	/**
	 * @return the balance
	 */
	public final double getBalance() {
		return balance;
	}
}
