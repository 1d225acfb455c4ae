/*
 * Receives the results of a today-financial data request for the message list. Success stores and
 * shows the returned FinancialSummary, records the update time, and ends a pull refresh. Failure
 * turns the error text into a state or an error message, and all other events do nothing.
 */
package com.velmefen.mhmoney.activity;

import android.os.Message;

import com.velmefen.mhmoney.todayFinancial.FinancialListener;
import com.velmefen.mhmoney.todayFinancial.FinancialSummary;

final class MessageListCallback implements FinancialListener {
	final MessageListActivity activity;

	MessageListCallback(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(Message paramMessage) {
	}

	@Override
	public final void onLoginDone() {
	}

	@Override
	public final void onSyncDone(Message paramMessage) {
		// A null message on success leaves the list, the time text and the stored timestamp
		// unchanged.
		if (paramMessage != null) {
			this.activity.todayData = ((FinancialSummary) paramMessage.obj);
			this.activity.loadData(this.activity.todayData);
			this.activity.updateTimeText();
			// The key includes the account index, so index 2 writes "updated_at2"; commit writes
			// it synchronously.
			this.activity.prefs.edit().putLong("updated_at" + this.activity.accountIndex, System.currentTimeMillis()).commit();
			if (this.activity.refreshRequested) {
				this.activity.refreshView.finishRefresh();
				this.activity.refreshRequested = false;
			}
		}
	}

	@Override
	public final void onCancelled() {
	}

	@Override
	public final void onFailure(Message paramMessage) {
		if ((paramMessage != null) && (paramMessage.getData() != null)) {
			// A null message, missing data or an empty error shows nothing;
			// "NotificationStatusDisable" shows the notice-disabled state rather than the text.
			String str = paramMessage.getData().getString("error");
			if ((str != null) && (str.length() > 0))
				if (str.equals("NotificationStatusDisable"))
					this.activity.showState(true, ErrorState.NoticeDisable);
				else
					this.activity.showError(str);
		}
	}

	@Override
	public final void onLogoutStart() {
	}

	@Override
	public final void onLogoutProgress() {
	}

	@Override
	public final void onLogoutDone() {
	}

	@Override
	public final void onParamsStart() {
	}

	@Override
	public final void onDataStart() {
	}
}
