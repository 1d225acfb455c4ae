/*
 * Read-only pair of a date and a count. The no-argument form uses Date(70, 1, 1), which the
 * deprecated constructor reads as 1 February 1970.
 */
package com.velmefen.mhmoney.model;

import java.util.Date;

public final class DatedCount {
	private Date date;
	private int count = 0;
	public DatedCount()
	{
		this.date = new Date(70, 1, 1);
	}
	public DatedCount(Date date, int count)
	{
		this.date = date;
		this.count = count;
	}
	
	public final int getCount() {
		return this.count;
	}
	
	public final Date getDate() {
		return this.date;
	}
}
