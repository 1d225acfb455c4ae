/*
 * Adapts the shared MWActivity base to this app by supplying the nav bar id, the keyword-search
 * activity and the login and password hooks. It also attaches a SyncStateTracker that is checked
 * on every resume.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.activity.MWActivity;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.DataChangeListener;
import com.velmefen.mhmoney.util.SyncStateTracker;
import com.velmefen.mhmoney.util.SyncType;

public class MHActivity extends MWActivity implements DataChangeListener {
	private SyncStateTracker syncTracker;

	@Override
	public void init() {
		super.init();

		// The tracker is built in init, so onResume assumes init has already run.
		syncTracker = new SyncStateTracker();
		syncTracker.setListener(this);
	}

	@Override
	public final int getNavBarId() {
		return R.id.navBar;
	}

	@Override
	public final Class getSearchActivityClass() {
		return TransListByKeywordActivity.class;
	}

	@Override
	public final void showLogin() {
		LoginLauncher.startLogin(context);
	}

	@Override
	public final boolean isPasswordSet() {
		return AccountUtil.hasPassword(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks the tracker to check sync state and notify this activity as listener.
		syncTracker.checkAndNotify();
	}

	@Override
	public void onSyncChanged(SyncType type) {
	}
}
