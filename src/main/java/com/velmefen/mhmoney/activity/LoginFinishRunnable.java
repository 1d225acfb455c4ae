/*
 * Runs shortly after a correct PIN. If the notice list flag is set, it clears the flag and asks
 * for an account refresh when the screen now on top is one of five main screens. It then finishes
 * the login activity.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;

import com.velmefen.common.app.MWApp;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.util.AccountUtil;

final class LoginFinishRunnable implements Runnable {
	final PinTextWatcher watcher;

	LoginFinishRunnable(PinTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void run() {
		if (MHApp.noticeListShown) {
			MHApp.noticeListShown = false;
			// Request a refresh when returning to one of the main tab screens
			Activity currentActivity = MWApp.getInstance().getCurrentActivity();
			// With no current activity, no refresh is requested.
			if (currentActivity != null) {
				String className = currentActivity.getClass().getName();
				if (className.equals(LoginActivity.homeClassName)
						|| className
								.equals(LoginActivity.transListByTypeClassName)
						|| className
								.equals(LoginActivity.accountListClassName)
						|| className
								.equals(LoginActivity.reportClassName)
						|| className
								.equals(LoginActivity.messageListClassName)) {
					AccountUtil.needsRefresh = true;
				}
			}
		}
		// The login activity is finished in every case.
		this.watcher.activity.finish();
	}
}
