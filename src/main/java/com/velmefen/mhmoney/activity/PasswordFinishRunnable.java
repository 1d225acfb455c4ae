/*
 * Task that closes the password setting activity whenever it runs.
 */
package com.velmefen.mhmoney.activity;

final class PasswordFinishRunnable implements Runnable {
	
	public final void run() {
		this.activity.goBack();
	}
	
	PasswordFinishRunnable(final PasswordSettingActivity activity1) {
		super();
		this.activity = activity1;
	}
	final PasswordSettingActivity activity;
}
