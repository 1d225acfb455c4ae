/*
 * Caches the month label, the income and expense text views and the expand check box of one yearly
 * summary row, so TransByYearAdapter skips findViewById when a row is reused.
 */
package com.velmefen.mhmoney.activity;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * @see TransByYearAdapter
 *
 */
final class ByYearRowHolder { 
    final TransByYearAdapter owner;    
    
    ByYearRowHolder(TransByYearAdapter owner) {
        this.owner = owner;
    }
    
	TextView expensePriceView;
	TextView incomePriceView;
	TextView expenseView;
	TextView incomeView;
	CheckBox checkBox;
	TextView monthView;
}
