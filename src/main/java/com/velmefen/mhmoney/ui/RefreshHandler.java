/*
 * Handles messages on the thread that owns this handler; for message code 2 it calls the refresh
 * listener of the PullRefreshView it was built with.
 */
package com.velmefen.mhmoney.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 执行刷新操作的handler.
 * 
 */
final class RefreshHandler extends Handler {

	final PullRefreshView refreshView;
	/**
	 * 构造函数.
	 * 
	 * @param refreshView
	 *            下拉刷新视图
	 */
	RefreshHandler(PullRefreshView refreshView) { 
		this.refreshView = refreshView;
	} 

	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 2: // 完成
			// The listener is optional, so with none set, code 2 has no effect.
			if (refreshView.listener != null) {
				refreshView.listener.onRefresh();
			}
			break;
		default:
			break;
		}
	}
}
