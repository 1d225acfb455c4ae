package com.velmefen.mhmoney.util;

import com.velmefen.mhmoney.cache.AppState;

public final class SyncStateTracker {

	protected int accountVersion = -1;
	protected int categoryVersion = -1;
	protected AppState settings;
	protected DataChangeListener listener;
	protected int currencyVersion = -1;
	protected int personalVersion = -1;
	protected int syncAccountVersion = -1;
	protected int tagVersion = -1;
	protected int transVersion = -1;

	public SyncStateTracker() {
		settings = AppState.getInstance();
	}

	public final void checkAndNotify() {
		if (transVersion != settings.transVersion) {
			listener.onSyncChanged(SyncType.TRANS);
			transVersion = settings.transVersion;
		}
		if (currencyVersion != settings.currencyVersion) {
			listener.onSyncChanged(SyncType.CURRENCY);
			currencyVersion = settings.currencyVersion;
		}
		if (accountVersion != settings.accountVersion) {
			listener.onSyncChanged(SyncType.ACCOUNT);
			accountVersion = settings.accountVersion;
		}
		if (categoryVersion != settings.categoryVersion) {
			listener.onSyncChanged(SyncType.CATEGORY);
			categoryVersion = settings.categoryVersion;
		}
		if (syncAccountVersion != settings.syncAccountVersion) {
			listener.onSyncChanged(SyncType.SYNC_ACCOUNT);
			syncAccountVersion = settings.syncAccountVersion;
		}
		if (personalVersion != settings.personalVersion) {
			listener.onSyncChanged(SyncType.PERSONAL);
			personalVersion = settings.personalVersion;
		}
		if (tagVersion != settings.tagVersion) {
			listener.onSyncChanged(SyncType.TAG);
			tagVersion = settings.tagVersion;
		}
	}

	public final void setListener(DataChangeListener paramListener) {
		this.listener = paramListener;
	}
}
