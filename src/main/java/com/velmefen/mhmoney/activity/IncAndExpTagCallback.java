/*
 * Handles the result of a tag load for the income/expense edit screen. At start it closes the
 * tag panel if it is shown; on success it copies the returned tag list onto the
 * transaction and shows the joined names; hiding the panel deselects row 3 of the edit helper.
 */
package com.velmefen.mhmoney.activity;

import android.widget.TextView;

import com.velmefen.common.ui.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class IncAndExpTagCallback implements LoadCallback {
	final IncAndExpEditActivity activity;

	IncAndExpTagCallback(IncAndExpEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShown() {
		if (this.activity.panelShown) {
			this.activity.tagPanel.dismiss();
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void onResult(HashMap paramHashMap) {
		try {
			// A value under "tag" that is not an ArrayList throws here, before setTags runs, so
			// the empty catch ends the call with both the transaction and the label unchanged.
			ArrayList localArrayList = (ArrayList) paramHashMap.get("tag");
			this.activity.transObj.setTags(localArrayList);
			TextView localTextView = this.activity.tagView;
			localTextView.setText(IncAndExpEditActivity.joinTagNames(localArrayList));
			return;
		} catch (Exception localException) {
		}
	}

	@Override
	public final void onHidden() {
		this.activity.itemEditHelper.deselect(3);
	}

	@Override
	public final void onLoaded() {
	}
}
