/*
 * The three display states of one sync step view, chosen for each step by
 * SyncStatusDialog.setSyncState.
 */
package com.velmefen.mhmoney.ui;

/**
 * 步骤状态.
 * 
 */
public enum StepState {
	WAITING, PROGRESSING, COMPLETED
}
