/*
 * Dialog button handler that clears all stored reminders through a new ReminderStore; it does not
 * update the displayed list itself.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;

import com.velmefen.mhmoney.todayFinancial.ReminderStore;

final class MessageClearClickListener implements DialogInterface.OnClickListener {
	final MessageListActivity activity;

	MessageClearClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		new ReminderStore().clearReminders();
	}
}
