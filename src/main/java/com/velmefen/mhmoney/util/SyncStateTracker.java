/*
 * Detects which kinds of data changed by comparing version counters saved here against the fields
 * of the AppState instance. The listener gets one call for each kind that differs, and the new
 * value is then recorded. All counters start at -1, so the first check reports every kind unless
 * AppState also holds -1. setListener must be called before checkAndNotify.
 */
package com.velmefen.mhmoney.util;

import com.velmefen.mhmoney.cache.AppState;

public final class SyncStateTracker {

	protected int accountVersion = -1;
	protected int categoryVersion = -1;
	protected AppState state;
	protected DataChangeListener listener;
	protected int currencyVersion = -1;
	protected int personalVersion = -1;
	protected int syncAccountVersion = -1;
	protected int tagVersion = -1;
	protected int transVersion = -1;

	public SyncStateTracker() {
		state = AppState.getInstance();
	}

	/**
	 * Kinds are checked in a fixed order: trans, currency, account, category, sync account,
	 * personal, tag. Each counter is updated only after its callback returns, so an exception
	 * leaves that kind and all later kinds to be reported again next time.
	 */
	public final void checkAndNotify() {
		if (transVersion != state.transVersion) {
			listener.onSyncChanged(SyncType.TRANS);
			transVersion = state.transVersion;
		}
		if (currencyVersion != state.currencyVersion) {
			listener.onSyncChanged(SyncType.CURRENCY);
			currencyVersion = state.currencyVersion;
		}
		if (accountVersion != state.accountVersion) {
			listener.onSyncChanged(SyncType.ACCOUNT);
			accountVersion = state.accountVersion;
		}
		if (categoryVersion != state.categoryVersion) {
			listener.onSyncChanged(SyncType.CATEGORY);
			categoryVersion = state.categoryVersion;
		}
		if (syncAccountVersion != state.syncAccountVersion) {
			listener.onSyncChanged(SyncType.SYNC_ACCOUNT);
			syncAccountVersion = state.syncAccountVersion;
		}
		if (personalVersion != state.personalVersion) {
			listener.onSyncChanged(SyncType.PERSONAL);
			personalVersion = state.personalVersion;
		}
		if (tagVersion != state.tagVersion) {
			listener.onSyncChanged(SyncType.TAG);
			tagVersion = state.tagVersion;
		}
	}

	public final void setListener(DataChangeListener listener) {
		this.listener = listener;
	}
}
