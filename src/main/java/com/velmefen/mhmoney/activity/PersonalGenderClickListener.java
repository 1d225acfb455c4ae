/*
 * Click handler that disables the edit inputs, then resets the gender picker, selects the person's
 * current gender in it and shows it.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

final class PersonalGenderClickListener implements View.OnClickListener {

	public final void onClick(View view) {
		activity.finishFieldEditing();
		activity.genderPicker.clearSelection();
		activity.genderPicker.select(activity.personal.getGender());
		activity.genderPicker.show();
	}

	PersonalGenderClickListener(PersonalEditActivity personalEditActivity) {
		super();
		activity = personalEditActivity;
	}

	final PersonalEditActivity activity;
}
