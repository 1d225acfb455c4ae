/*
 * Callback for tagPanel. Hiding deactivates item 3. A result stores the tag list on the transfer
 * and shows the names joined by TransferAccountEditActivity.joinTagNames. Loading refreshes the
 * panel only while the activity is resumed.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferTagCallback implements LoadCallback {
	final TransferAccountEditActivity activity;
	
	TransferTagCallback(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(3);
	}

	@Override
	public final void onShown() {

	}

	@Override
	public final void onResult(HashMap map) {
		try {
			// Any exception is swallowed; if the cast fails, neither the transfer nor the label
			// changes.
			ArrayList tags = (ArrayList) map.get("tag");
			activity.transfer.setTags(tags);
			activity.tagView.setText(TransferAccountEditActivity.joinTagNames(tags));
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {
		if (activity.resumed) {
			activity.tagPanel.refresh();
		}
	}
}
