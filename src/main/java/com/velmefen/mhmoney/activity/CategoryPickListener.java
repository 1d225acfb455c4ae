/*
 * Callback for categoryPicker. Hiding deactivates item 1. A result stores the chosen category on
 * the transaction, the sub-category when one was chosen (subCtgr) and else the main one (ctgr),
 * and shows its label in typeText.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.HashMap;

/**
 * @see IncAndExpEditActivity
 *
 */
final class CategoryPickListener implements LoadCallback {
	final IncAndExpEditActivity activity;

	CategoryPickListener(IncAndExpEditActivity owner) {
		activity = owner;
	}

	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(1);
	}

	@Override
	public final void onShown() {
	}

	@Override
	public final void onResult(HashMap map) {
		try {
			Category category = (Category) map.get("subCtgr");
			if (category == null) {
				category = (Category) map.get("ctgr");
			}
			activity.transObj.setCategory(category);
			activity.typeText.setText(AccountUtil.getCategoryFullName(category));
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {
		if (activity.resumed) {
			activity.categoryPicker.refresh();
		}
	}
}
