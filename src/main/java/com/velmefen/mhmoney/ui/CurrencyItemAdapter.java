/*
 * Wheel adapter that labels each Currency as its name followed by its abbreviation in brackets.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.model.Currency;

import java.util.ArrayList;

final class CurrencyItemAdapter extends WheelAdapter {

	protected CurrencyItemAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected final CharSequence getItemText(int i) {
		// Null currencies and indexes outside 0..size-1 yield an empty string; a currency named
		// Euro with abbreviation EUR yields "Euro(EUR)".
		CharSequence text = "";
		if (items != null && items.size() > 0 && i >= 0 && i <= items.size() - 1) {
			Currency currency = (Currency) items.get(i);
			if (currency != null)
				text = (new StringBuilder(String.valueOf(currency.getCurrencyName() ))).append("(").append(currency.getAbbreviation()).append(")").toString();
		}
		return text;
	}
}
