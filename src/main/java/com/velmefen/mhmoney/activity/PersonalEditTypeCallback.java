/*
 * Handles the result of a type selection load. It reads the PersonType stored under the key type,
 * sets it on the activity's personal, shows its name, and rebuilds the rows for that type. Any
 * exception stops these steps without reporting anything, and steps already done stay in place.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.base.PersonType;

import java.util.HashMap;

final class PersonalEditTypeCallback implements LoadCallback {

	public final void onShown() {}

	public final void onResult(HashMap map) {
		try {
			PersonType personType = (PersonType) map.get("type");
			activity.personal.setType(personType);
			activity.typeText.setText(personType.getLabel());
			activity.updateRowsForType(personType);
		} catch (Exception e) {
			return;
		}
	}

	public final void onHidden() {}

	public final void onLoaded() {}

	PersonalEditTypeCallback(PersonalEditActivity personalEditActivity) {
		super();
		activity = personalEditActivity;
	}

	final PersonalEditActivity activity;
}
