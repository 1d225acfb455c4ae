/*
 * Takes the parent chosen on IncAndExpCategoryEditActivity's parent picker (the Category under
 * "ctgr"; id 0 is the "none" entry, which save turns into a top-level category). It becomes the
 * category's parent and the id the editor reports back to the list.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Category;

import java.util.HashMap;

final class ParentSelectedListener implements LoadCallback {
	final IncAndExpCategoryEditActivity activity;

	ParentSelectedListener(IncAndExpCategoryEditActivity activity) {
		this.activity = activity;
	}

	public final void onResult(HashMap map) {
		try {
			Category parent = (Category) map.get("ctgr");
			activity.parentCategory = parent;
			activity.category.setParentId(parent.getId());
			activity.parentNameText.setText(parent.getName());
			activity.setCategoryId(parent.getId());
		} catch (Exception e) {
			return;
		}
	}

	public final void onShown() {}

	public final void onHidden() {}

	public final void onLoaded() {}
}
