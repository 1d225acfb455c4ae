package com.velmefen.mhmoney.ui;

/**
 * 同步完成的监听者.
 * 
 */
public interface SyncDoneListener {
	/**
	 * 同步完成.
	 */
	public void onSyncDone();
}
