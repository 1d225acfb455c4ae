/*
 * Adapts MWListActivity to this app. It gives the nav bar and list ids, the keyword-search
 * activity, and the login and password hooks. A SyncStateTracker built in init is polled on each
 * resume and reports back to this activity.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.activity.MWListActivity;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.DataChangeListener;
import com.velmefen.mhmoney.util.SyncStateTracker;
import com.velmefen.mhmoney.util.SyncType;

public class MHListActivity extends MWListActivity implements DataChangeListener {
	private SyncStateTracker syncTracker;

	@Override
	public void init() {
		super.init();

		// onResume relies on this being built in init first.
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
	public final int getListViewId() {
		return R.id.lvList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checks the tracker and notifies this listener on every resume.
		syncTracker.checkAndNotify();
	}

	@Override
	public void onSyncChanged(SyncType type) {
	}
}
