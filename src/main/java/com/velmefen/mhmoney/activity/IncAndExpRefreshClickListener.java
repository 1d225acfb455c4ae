/*
 * Opens the transaction panel from the edit screen: it puts the edit helper into mode 3, hides the
 * soft keyboard, and shows the panel with the transaction's current tags preselected.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class IncAndExpRefreshClickListener implements View.OnClickListener {
	final IncAndExpEditActivity activity;

	IncAndExpRefreshClickListener(IncAndExpEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View mParentView) {
		this.activity.itemEditHelper.setMode(3);
		DateUtils.setSoftInputShown(this.activity.panelView, false);
		// Reset runs before setTags, so selections left from an earlier opening never mix with
		// this transaction's tags.
		this.activity.transPanel.reset();
		// Preselect the tags already attached to the transaction
		if ((this.activity.transaction.getTags() != null)
				&& (this.activity.transaction.getTags().size() > 0)) {
			this.activity.transPanel.setTags(this.activity.transaction.getTags());
		}
		this.activity.transPanel.show();
	}
}
