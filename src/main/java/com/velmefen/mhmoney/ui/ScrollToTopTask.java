/*
 * Slides the header of a PullRefreshView down to a top margin of 0 in steps of 20. It then sets
 * refreshState to STATE_REFRESHING, publishes a final margin of 0 and sends message 2, so
 * RefreshHandler calls the refresh listener.
 */
package com.velmefen.mhmoney.ui;

import android.os.AsyncTask;

/**
 * 下翻刷新动画.
 * 
 */
final class ScrollToTopTask extends AsyncTask {

	final PullRefreshView refreshView;

	ScrollToTopTask(PullRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	protected Object doInBackground(Object... args) {

		int topMargin = refreshView.headerParams.topMargin;

		while (true) {
			topMargin = topMargin - 20;
			// The loop stops at exactly 0. For example, from 45 the steps shown are 25 and 5, and
			// 0 is published only after the state change.
			if (topMargin <= 0) {
				topMargin = 0;
				break;
			}

			Integer[] values = { topMargin };
			this.publishProgress(values);

			PullRefreshView.sleepShortly();
		}

		refreshView.refreshState = PullRefreshView.STATE_REFRESHING;

		Integer[] values = { 0 };
		this.publishProgress(values);

		refreshView.handler.sendEmptyMessage(2);

		return null;
	}

	protected void onProgressUpdate(Object... args) {

		// The header is updated before the margin, so every step, including the last one, reflects
		// the current refreshState.
		refreshView.updateHeader();

		refreshView.headerParams.topMargin = ((Integer[]) args)[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}
}
