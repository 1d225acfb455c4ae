/*
 * Task that makes the edit activity open its type picker whenever it runs.
 */
package com.velmefen.mhmoney.activity;

final class PersonalTypePickerRunnable implements Runnable {
	public final void run() {
		this.activity.showTypePicker();
	}
	PersonalTypePickerRunnable(final PersonalEditActivity activity) {
		super();
		this.activity = activity;
	}
	final PersonalEditActivity activity;
}
