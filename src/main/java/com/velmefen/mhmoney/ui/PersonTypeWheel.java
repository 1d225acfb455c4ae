/*
 * Single-wheel picker over the person types (PersonType), each shown by label through
 * PersonTypeAdapter, as GenderWheel is for genders. PersonalEditActivity's type row opens it; the
 * selected type is stored under "type".
 */
package com.velmefen.mhmoney.ui;

import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelPicker;
import com.velmefen.mhmoney.base.PersonType;

import java.util.ArrayList;
import java.util.Arrays;

public final class PersonTypeWheel extends WheelPicker {

	public PersonTypeWheel(MWBaseActivity activity, View view, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
	}

	@Override
	public final ArrayList loadItems() {
		return new ArrayList(Arrays.asList(PersonType.values()));
	}

	@Override
	protected final void bindAdapter() {
		mainWheel.setAdapter(new PersonTypeAdapter(activity, items));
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
}
