/*
 * Task that makes the edit activity open its type picker whenever it runs.
 */
package com.velmefen.mhmoney.activity;

final class PersonalRefreshRunnable implements Runnable {
	public final void run() {
		this.activity.showTypePicker();
	}
	PersonalRefreshRunnable(final PersonalEditActivity activity1) {
		super();
		this.activity = activity1;
	}
	final PersonalEditActivity activity;
}
