/*
 * Single-wheel currency picker: loadItems takes CurrencySync.getList, CurrencyItemAdapter shows
 * each currency as its name with its abbreviation, and the selection is stored under "curr". The
 * manage button opens the currency list screen.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelPicker;
import com.velmefen.mhmoney.activity.CurrencyListActivity;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.sync.CurrencySync;

import java.util.ArrayList;

public final class CurrencyWheel extends WheelPicker {
	@Override
	protected final int getItemId(Object obj) {
		// A null item maps to id 0, so it only matches a currency whose id is also 0.
		Currency currency = (Currency) obj;
		if (currency == null)
			return 0;
		else
			return currency.getCurrencyId();
	}

	public CurrencyWheel(MWBaseActivity activity, View view, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
	}

	@Override
	public final ArrayList loadItems() {
		return CurrencySync.getList();
	}

	@Override
	protected final void bindAdapter() {
		mainWheel.setAdapter(new CurrencyItemAdapter(activity, items));
	}

	@Override
	protected final void storeResult() {
		result.put("curr", getSelectedItem());
	}

	@Override
    public final void onManage() { 
    	Intent intent = new Intent(activity, CurrencyListActivity.class); 
    	activity.startActivity(intent); 
    }
}
