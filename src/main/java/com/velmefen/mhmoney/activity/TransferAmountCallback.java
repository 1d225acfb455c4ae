/*
 * Picker callback for the transaction editors whose only action is to deactivate item 0 of
 * itemEditHelper when the picker hides. Its show, result and load hooks do nothing.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;

import java.util.HashMap;

/**
 * @see TransferAccountEditActivity
 *
 */
final class TransferAmountCallback implements LoadCallback {
	final TransEditActivity activity;
	
	TransferAmountCallback(TransEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {
		activity.itemEditHelper.deselect(0);
	}

	@Override
	public final void onShown() {
		
	}

	@Override
	public final void onResult(HashMap map) {

	}

	@Override
	public final void onLoaded() {

	}
}
