/*
 * Slides the header of a PullRefreshView back up in steps of 20. The loop runs in the background
 * and publishes each margin, onProgressUpdate applies it to the header, and onPostExecute applies
 * the final margin and sets refreshState to STATE_DONE.
 */
package com.velmefen.mhmoney.ui;

import android.os.AsyncTask;

/**
 * 上翻时进行的回弹任务.
 * 
 */
final class ReboundTask extends AsyncTask {

	final PullRefreshView refreshView;
	ReboundTask(PullRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	protected Object doInBackground(Object... args) {
		int topMargin = refreshView.headerParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// The margin is clamped to headerOffset, and the clamped value is applied only in
			// onPostExecute. For example, from 50 with an offset of -60 the steps shown are 30,
			// 10, -10, -30 and -50, then -60 is returned.
			if (topMargin <= refreshView.headerOffset) {
				topMargin = refreshView.headerOffset;
				break;
			}

			Integer[] values = { topMargin };
			this.publishProgress(values);

			PullRefreshView.sleepShortly();
		}
		return topMargin;
	}

	protected void onPostExecute(Object result) {
		refreshView.headerParams.topMargin = (Integer) result;
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
		refreshView.refreshState = PullRefreshView.STATE_DONE;
	}

	protected void onProgressUpdate(Object... args) {
		refreshView.headerParams.topMargin = ((Integer[]) args)[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}
}
