/*
 * Deletes one message after its dialog closes. It updates the reminder status for its id and
 * removes the entry from the adapter's data, dropping the first group if that data empties. It
 * then shows the remaining groups or the empty state, followed by a toast.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.todayFinancial.ReminderStore;

import java.util.ArrayList;

final class MessageDeleteRunnable implements Runnable {
	final MessageDeleteClickListener listener;
	private final int messageId;
	private final int position;

	MessageDeleteRunnable(MessageDeleteClickListener listener, int messageId, int position) {
		this.listener = listener;
		this.messageId = messageId;
		this.position = position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		try {
			new ReminderStore().deleteReminder(this.messageId);
			ArrayList localArrayList = (ArrayList) listener.activity.adapter.getChildList(0);
			if ((localArrayList != null) && (localArrayList.size() > 0)) {
				// position is one-based: position 1 removes index 0, while position 0 gives index
				// -1, which throws and ends in the error toast.
				localArrayList.remove(this.position - 1);
				// Drop the group once its last entry is gone
				if ((listener.activity.items.size() > 0) && (localArrayList.size() == 0)) {
					listener.activity.items.remove(0);
				}
			}
			listener.activity.adapter.notifyDataSetChanged();
			if (listener.activity.items.size() > 0) {
				listener.activity.updateTabButton();
				listener.activity.showState(false, ErrorState.Default);
				listener.activity.expandAllGroups();
			} else {
				listener.activity.showState(true, ErrorState.Default);
			}
			ToastUtil.show(listener.activity.context, R.string.del_success);
		} catch (Exception ex) {
			// By the time this error toast shows, the status update may already have run.
			ToastUtil.show(listener.activity.context, R.string.del_error);
		}
	}
}
