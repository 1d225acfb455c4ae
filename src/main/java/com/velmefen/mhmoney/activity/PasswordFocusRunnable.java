/*
 * Task that makes the PIN field focusable and focuses it, then shows the activity's pwdKeyboard,
 * in that order.
 */
package com.velmefen.mhmoney.activity;

import android.widget.EditText;

final class PasswordFocusRunnable implements Runnable {
	final PasswordSettingActivity activity;

	public final void run() {
		this.inputView.setFocusable(true);
		this.inputView.requestFocus();
		this.activity.pwdKeyboard.show();
	}

	PasswordFocusRunnable(final PasswordSettingActivity activity1, final EditText inputView) {
		super();
		this.activity = activity1;
		this.inputView = inputView;
	}

	private final EditText inputView;
}
