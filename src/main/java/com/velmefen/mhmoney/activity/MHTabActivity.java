/*
 * Gives MWTabActivity this app's password check and login launch, without the sync tracker the
 * other MH activities use.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.activity.MWTabActivity;
import com.velmefen.mhmoney.util.AccountUtil;

public class MHTabActivity extends MWTabActivity {
	@Override
	public final boolean isPasswordSet() {
		return AccountUtil.hasPassword(this);
	}

	@Override
	public final void showLogin() {
		LoginLauncher.startLogin(context);
	}
}
