/*
 * On click, marks item 3 active, clears the memo's focus styling and opens tagPanel
 * preselected with the transfer's tags.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferTagClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;
	
	TransferTagClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
        activity.itemEditHelper.select(3);
        DateUtils.setFieldActive(activity.remarkEdit, false);
        
		// The selection is cleared first, and tags are applied only when the list is non-null and
		// non-empty, so an empty list opens the panel with nothing selected.
		activity.tagPanel.clearSelection();
		if (activity.transfer.getTags() != null && activity.transfer.getTags().size() > 0) {
			activity.tagPanel.setSelectedTags(activity.transfer.getTags());
		}
		activity.tagPanel.show();
	}	
}
