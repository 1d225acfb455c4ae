/*
 * Caches the check box, title and amount views of a category group header so a recycled header can
 * reuse them.
 */
package com.velmefen.mhmoney.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class IncExpCategoryViewHolder {
	CheckBox checkBox;
	TextView priceView;
	TextView titleView;
	
	final IncExpCategoryAdapter owner;
	
	IncExpCategoryViewHolder(IncExpCategoryAdapter owner) {
		super();
		this.owner = owner;
	}
}
