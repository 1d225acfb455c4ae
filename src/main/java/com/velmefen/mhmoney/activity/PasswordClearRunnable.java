/*
 * Task that empties the PIN field and resets pwdKeyboard; emptying the field also fires
 * PasswordTextWatcher with empty text.
 */
package com.velmefen.mhmoney.activity;

final class PasswordClearRunnable implements Runnable {

	public final void run() {
		this.activity.pwdEdit.setText("");
		this.activity.pwdKeyboard.reset();
	}

	PasswordClearRunnable(final PasswordSettingActivity activity1) {
		super();
		this.activity = activity1;
	}
	
	final PasswordSettingActivity activity;
}
