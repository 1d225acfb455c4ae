/*
 * Read-only pair of a date and a transaction id. The no-argument form uses Date(70, 1, 1), which the
 * deprecated constructor reads as 1 February 1970.
 */
package com.velmefen.mhmoney.model;

import java.util.Date;

public final class TransactionChangeTime {
	private Date date;
	private int transactionId = 0;
	public TransactionChangeTime()
	{
		this.date = new Date(70, 1, 1);
	}
	public TransactionChangeTime(Date date, int transactionId)
	{
		this.date = date;
		this.transactionId = transactionId;
	}
	
	public final int getTransactionId() {
		return this.transactionId;
	}
	
	public final Date getDate() {
		return this.date;
	}
}
