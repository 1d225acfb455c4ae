/*
 * Leaves the logo screen for MainActivity. First, if no password is stored or it is already
 * verified and the notice list flag is set, it clears the flag. It then requests an account
 * refresh when the top screen is one of five main screens or there is no current activity.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.common.app.MWApp;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.PasswordStore;

final class LogoNavigateRunnable implements Runnable {
	final LogoActivity activity;

	LogoNavigateRunnable(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// No password set or already verified
		if ((new PasswordStore(this.activity).getPassword().length() == 0)
				|| (MHApp.passwordVerified)) {
			if (MHApp.noticeListShown) {
				MHApp.noticeListShown = false;
				Activity currentActivity = MWApp.getInstance().getCurrentActivity();
				// Unlike LoginFinishRunnable, a missing current activity here also requests the
				// refresh.
				if (currentActivity != null) {
					String className = currentActivity.getClass().getName();
					if (className.equals(LogoActivity.homeClassName)
							|| className
									.equals(LogoActivity.transListByTypeClassName)
							|| className
									.equals(LogoActivity.accountListClassName)
							|| className
									.equals(LogoActivity.reportClassName)
							|| className
									.equals(LogoActivity.messageListClassName)) {
						AccountUtil.needsRefresh = true;
					}
				}else
					AccountUtil.needsRefresh = true;
			}
		}
		// MainActivity is started and the logo screen is finished whether or not a password is
		// set.
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
