/*
 * Process-wide change counters. Each save or delete bumps the counter of its kind, and every
 * SyncStateTracker compares them with the values it saw last to tell its screen what to reload.
 * The counters start at 0, so a new tracker (which starts at -1) reports every kind once.
 */
package com.velmefen.mhmoney.cache;

public final class AppState {
	private static AppState instance = null;

	public int transVersion;
	public int currencyVersion;
	public int accountVersion;
	public int categoryVersion;
	public int syncAccountVersion;
	public int personalVersion;
	public int tagVersion;

	private AppState() {
	}

	public static AppState getInstance() {
		if (instance == null)
			instance = new AppState();
		return instance;
	}

	/**
	 * Marks every kind changed, after a sync or a switch to another database. The trackers keep a
	 * reference to this instance, so the counters are bumped in place.
	 */
	public static void reset() {
		AppState state = getInstance();
		state.transVersion++;
		state.currencyVersion++;
		state.accountVersion++;
		state.categoryVersion++;
		state.syncAccountVersion++;
		state.personalVersion++;
		state.tagVersion++;
	}
}
