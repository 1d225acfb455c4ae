/*
 * Dialog button handler whose click performs no action; it only holds a reference to its screen
 * (PersonalEditActivity, or a category screen's "I know" button).
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class NoActionClickListener implements DialogInterface.OnClickListener {

	NoActionClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {}

	final Activity activity;
}
