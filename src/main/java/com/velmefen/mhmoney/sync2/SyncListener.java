/*
 * Callbacks a caller implements to follow login, sync progress, logout, cancel and failure;
 * SyncTask and RegisterTask invoke them from their onMessage switches.
 */
package com.velmefen.mhmoney.sync2;

import android.os.Message;

public interface SyncListener {
 
	public void onStart();

	public void onProgress(Message msg);

	public void onLoginDone();
	
	public void onSyncDone(Message msg);
	
	public void onParamsStart();
	
	public void onFailure(Message msg);
	
	public void onLogoutDone();
	
	public void onLogoutStart();
	
	public void onLogoutProgress();
	
	public void onDataStart();
	
	public void onCancelled();
}
