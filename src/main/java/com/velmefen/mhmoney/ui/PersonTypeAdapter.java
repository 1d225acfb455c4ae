/*
 * List adapter whose rows show the names of PersonType items.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.base.PersonType;

import java.util.ArrayList;

final class PersonTypeAdapter extends WheelAdapter {

	protected PersonTypeAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected final CharSequence getItemText(int index) {
		CharSequence ret = "";
		// A null or empty list, or any index outside it, yields an empty string instead of
		// throwing.
		if (items != null && items.size() > 0 && index >= 0 && index <= items.size() - 1) {
			PersonType type = (PersonType) items.get(index);
			ret = type.getLabel();
		}
		return ret;
	}
}
