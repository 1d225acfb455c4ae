/*
 * Dialog button handler whose click performs no action; it only holds a reference to the edit
 * activity.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

final class PersonalCancelClickListener implements DialogInterface.OnClickListener {

	PersonalCancelClickListener(PersonalEditActivity personalEditActivity) {
		super();
		activity = personalEditActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {}

	final PersonalEditActivity activity;
}
