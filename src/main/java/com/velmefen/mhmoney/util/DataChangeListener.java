/*
 * Receives the kind of data whose version SyncStateTracker saw change.
 */
package com.velmefen.mhmoney.util;

public abstract interface DataChangeListener {
	public abstract void onSyncChanged(SyncType type);
}
