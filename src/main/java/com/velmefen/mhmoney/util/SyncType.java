/*
 * Kinds of data whose version changes SyncStateTracker reports.
 */
package com.velmefen.mhmoney.util;

public enum SyncType {
	TRANS, CURRENCY, ACCOUNT, CATEGORY, SYNC_ACCOUNT, PERSONAL, TAG;
}
