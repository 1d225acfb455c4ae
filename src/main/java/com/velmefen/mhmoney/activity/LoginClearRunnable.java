/*
 * Runnable that clears the entered password on the login screen whenever it is run.
 */
package com.velmefen.mhmoney.activity;

final class LoginClearRunnable implements Runnable {
	final LoginActivity activity;

	LoginClearRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.clearPassword();
	}
}
