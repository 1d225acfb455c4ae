/*
 * Single-wheel picker over every Gender constant, each shown by label through GenderItemAdapter.
 * The manage button is hidden after the base init, and the selected Gender is stored under
 * "gender".
 */
package com.velmefen.mhmoney.ui;

import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelPicker;
import com.velmefen.mhmoney.base.Gender;

import java.util.ArrayList;

public final class GenderWheel extends WheelPicker {

	public GenderWheel(MWBaseActivity activity, View view, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
	}

	@Override
	public final ArrayList loadItems() {
		// A fresh list is built on each load, so the order always follows Gender.values().
		ArrayList list = new ArrayList();
		Gender genders[] = Gender.values();
		for (int i = 0; i < genders.length; i++) {
			list.add(genders[i]);
		}
		return list;
	}

	@Override
	protected final void bindAdapter() {
		mainWheel.setAdapter(new GenderItemAdapter(activity, items));
	}

	@Override
	public final void init() { 
		super.init(); 
		hideManageButton(); 
	}

	@Override
	protected final void storeResult() {
		result.put("gender", getSelectedItem());
	}

}
