/*
 * Lists the nine sync phases in order; SyncStatusDialog.setSyncState maps each one to three step
 * states.
 */
package com.velmefen.mhmoney.ui;

/**
 * 同步状态. 
 * 
 */
public enum SyncState {
	LOGIN_WAITING, LOGIN_PROGRESSING, LOGIN_COMPLETED, SYNC_WAITING, SYNC_PROGRESSING, SYNC_COMPLETED, COMPLETED_WAITING, COMPLETED_PROGRESSING, COMPLETED_COMPLETED
}
