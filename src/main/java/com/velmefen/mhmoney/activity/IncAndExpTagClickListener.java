/*
 * Opens the tag panel from the edit screen: it selects row 3 of the edit helper, ends the
 * memo editing, and shows the panel with the transaction's current tags preselected.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class IncAndExpTagClickListener implements View.OnClickListener {
	final IncAndExpEditActivity activity;

	IncAndExpTagClickListener(IncAndExpEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View mParentView) {
		this.activity.itemEditHelper.select(3);
		DateUtils.setFieldActive(this.activity.remarkEdit, false);
		// Reset runs before setTags, so selections left from an earlier opening never mix with
		// this transaction's tags.
		this.activity.tagPanel.clearSelection();
		// Preselect the tags already attached to the transaction
		if ((this.activity.transObj.getTags() != null)
				&& (this.activity.transObj.getTags().size() > 0)) {
			this.activity.tagPanel.setSelectedTags(this.activity.transObj.getTags());
		}
		this.activity.tagPanel.show();
	}
}
