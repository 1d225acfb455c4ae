/*
 * Adapts MWGroupListActivity to this app. It supplies the nav bar and list view ids, keyword
 * search, and login and password checks. A SyncStateTracker set up in init reports to this
 * activity on each resume.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.activity.MWGroupListActivity;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.DataChangeListener;
import com.velmefen.mhmoney.util.SyncStateTracker;
import com.velmefen.mhmoney.util.SyncType;

public class MHGroupListActivity extends MWGroupListActivity implements DataChangeListener {
	private SyncStateTracker syncTracker;

	@Override
	public void init() {
		super.init();

		// Created in init, which must come before onResume dereferences it.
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
		// Polls the tracker on every resume, with this activity as its listener.
		syncTracker.checkAndNotify();
	}

	@Override
	public final int getListViewId() {
		return R.id.lvList;
	}

	@Override
	public void onSyncChanged(SyncType type) {
	}
}
