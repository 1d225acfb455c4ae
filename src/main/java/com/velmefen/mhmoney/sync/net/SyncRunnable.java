/*
 * Runs sync, upload and finish in order with one shared Message and then sleeps ten seconds. Any
 * exception calls onPrepare and sends an error message of kind -1 through the owner's handler.
 */
package com.velmefen.mhmoney.sync.net;

import android.os.Message;

final class SyncRunnable implements Runnable {
	final SyncTask owner;

	SyncRunnable(SyncTask s) {
		owner = s;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		try {
			owner.onSync(msg);
			owner.onUpload(msg);
			owner.onFinish(msg);

			Thread.sleep(10000);
		} catch (Exception e) {
			owner.onPrepare();
			owner.sendErrorMessage(e.getMessage(), "", owner.handler, -1);
		}
	}
}
