/*
 * Runnable that clears the entered password on the login screen whenever it is run.
 */
package com.velmefen.mhmoney.activity;

final class LoginStepRunnable implements Runnable {
	final LoginActivity activity;

	LoginStepRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.clearPassword();
	}
}
