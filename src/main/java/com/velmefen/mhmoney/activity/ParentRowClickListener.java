/*
 * Click handler of the parent row in IncAndExpCategoryEditActivity: ends the name editing, then
 * opens the parent picker on the current parent.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class ParentRowClickListener implements View.OnClickListener {
	final IncAndExpCategoryEditActivity activity;

	ParentRowClickListener(IncAndExpCategoryEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		DateUtils.setFieldActive(activity.nameEdit, false);
		activity.parentSelector.setSelectedId(activity.parentCategory.getId());
		activity.parentSelector.show();
	}
}
