/*
 * Wheel adapter showing each Gender by its label, with an empty string for an empty or missing
 * list or an index outside 0..size-1.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.base.Gender;

import java.util.ArrayList;

final class GenderItemAdapter extends WheelAdapter {

	protected GenderItemAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected final CharSequence getItemText(int i) {
		if (items == null || items.size() <= 0 || i < 0 || i > items.size() - 1)
			return "";
		else
			return ((Gender) this.items.get(i)).getLabel();
	}
}
