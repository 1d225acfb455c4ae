/*
 * Caches the date text view of a day header for recycled month headers.
 */
package com.velmefen.mhmoney.activity;

import android.widget.TextView;

final class MonthViewHolder {
	TextView dateView;
	
	final TransListByMonthAdapter owner;
	
	MonthViewHolder(TransListByMonthAdapter owner) {
		super();
		this.owner = owner;
	}
}
