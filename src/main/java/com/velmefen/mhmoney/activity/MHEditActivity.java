/*
 * Adapts MWEditActivity to this app with the same nav bar, search, login and password hooks as the
 * other MH activities. It adds the delete-button id and an ItemSelector for subclasses. A
 * SyncStateTracker created in init is polled on every resume.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.activity.MWEditActivity;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.DataChangeListener;
import com.velmefen.mhmoney.util.SyncStateTracker;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.ui.ItemSelector;

public class MHEditActivity extends MWEditActivity implements DataChangeListener {
	private SyncStateTracker syncTracker;

	/**
	 * Built at construction time, so it exists before init runs and is shared with subclasses
	 * through protected access.
	 */
	protected ItemSelector itemEditHelper = new ItemSelector();

	@Override
	public void init() {
		super.init();

		// Must be created in init before onResume calls checkAndNotify on it.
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
	public final int getDeleteButtonId() {
		return R.id.btnItemDel;
	}

	@Override
	public void onResume() {
		super.onResume();
		syncTracker.checkAndNotify();
	}

	@Override
	public void onSyncChanged(SyncType type) {
	}
}
