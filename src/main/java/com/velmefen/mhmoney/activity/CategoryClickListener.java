/*
 * On click, marks item 1 (the category row) active, clears the memo's focus styling and opens
 * categoryPicker with the transaction's current category preselected, if there is one.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see IncAndExpEditActivity
 *
 */
final class CategoryClickListener implements View.OnClickListener {
	final IncAndExpEditActivity activity;

	CategoryClickListener(IncAndExpEditActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View v) {
		activity.itemEditHelper.select(1);
		DateUtils.setFieldActive(activity.remarkEdit, false);
		activity.categoryPicker.clearSelection();
		if (activity.transObj.getCategory() != null) {
			activity.categoryPicker.setSelectedId(activity.transObj.getCategory().getId());
		}
		activity.categoryPicker.show();
	}
}
