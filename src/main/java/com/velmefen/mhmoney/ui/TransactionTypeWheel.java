/*
 * Single-wheel picker over the transaction types returned by DebtSync.debtTypes, each shown by
 * label through TransactionTypeAdapter. The selected type is stored in the result under "type".
 * The manage button is hidden right after the base init, and onManage starts CurrencyListActivity
 * after the base handler runs.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelPicker;
import com.velmefen.mhmoney.activity.CurrencyListActivity;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.sync.DebtSync;

import java.util.ArrayList;

public final class TransactionTypeWheel extends WheelPicker {
	@Override
	protected final int getItemId(Object obj) {
		// A null item reports the id of TransactionType.Borrow, so null and Borrow yield the same
		// id.
		TransactionType transactionType = (TransactionType) obj;
		if (transactionType == null) {
			transactionType = TransactionType.Borrow;
		}
		return transactionType.getValue();
	}

	public TransactionTypeWheel(MWBaseActivity activity, View view, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
	}

	@Override
	public final ArrayList loadItems() {
		return DebtSync.debtTypes();
	}

	@Override
	protected final void bindAdapter() {
		mainWheel.setAdapter(new TransactionTypeAdapter(activity, items));
	}

	@Override
	public final void init() { 
		super.init(); 
		hideManageButton(); 
	}

	@Override
	protected final void storeResult() {
		result.put("type", getSelectedItem());
	}

	@Override
	public final void onManage() {
		super.onManage();
		Intent intent = new Intent(activity, CurrencyListActivity.class);
		activity.startActivity(intent);
	}

}
