/*
 * Wheel adapter that shows each TransactionType by its label, returning an empty string for an
 * empty or missing list or for an index outside 0..size-1.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.base.TransactionType;

import java.util.ArrayList;

final class TransactionTypeAdapter extends WheelAdapter {

	public TransactionTypeAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected final CharSequence getItemText(int i) { 
		if (items == null || items.size() <= 0 || i < 0 || i > items.size() - 1)
			return "";
		else
			return ((TransactionType) this.items.get(i)).getLabel(); 
	}
}
