/*
 * Wheel adapter that shows each Category by name. It falls back to AccountUtil.getNoneLabel for a
 * null category, a category with id 0, an empty or missing list, or an index outside 0..size-1.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;

final class CategoryItemAdapter extends WheelAdapter {

	protected CategoryItemAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected final CharSequence getItemText(int i) {
		String str;
		if (items != null && items.size() != 0 && i >= 0 && i <= items.size() - 1) {
			Category category = (Category) items.get(i);
			str = category != null && category.getId() != 0 ? category.getName() : AccountUtil.getNoneLabel();
		} else {
			str = AccountUtil.getNoneLabel();
		}
		return str;
	}
}
