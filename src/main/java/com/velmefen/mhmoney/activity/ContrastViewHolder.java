/*
 * Caches the five views of one contrast row, so a recycled row can be rebound without looking its
 * views up again.
 */
package com.velmefen.mhmoney.activity;

import android.widget.TextView;

import com.velmefen.mhmoney.ui.BarChart;

final class ContrastViewHolder {
	final IncExpContrastAdapter adapter;
	TextView monthLabel;
	TextView expenseText;
	TextView incomeText;
	BarChart expenseBar;
	BarChart incomeBar;

	ContrastViewHolder(IncExpContrastAdapter adapter) {
		this.adapter = adapter;
	}
}
