/*
 * Runnable that shows the login screen's password keypad whenever it is run.
 */
package com.velmefen.mhmoney.activity;

final class LoginKeypadRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginKeypadRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.passwordKeypad.show();
	}
}
