/*
 * Holds the cached header views for TransListByAccountAdapter, so a recycled header is filled
 * without searching its view tree.
 */
package com.velmefen.mhmoney.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class AccountViewHolder {
	CheckBox checkBox;
	TextView priceView;
	TextView currencyView;
	TextView titleView;
	
	final TransListByAccountAdapter owner;
	
	AccountViewHolder(TransListByAccountAdapter owner) {
		super();
		this.owner = owner;
	}
}
