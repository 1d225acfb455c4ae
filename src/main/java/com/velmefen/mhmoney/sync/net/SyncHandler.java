/*
 * Forwards every message this handler receives to its owning task's onMessage, on the handler's
 * looper thread.
 */
package com.velmefen.mhmoney.sync.net;

import android.os.Handler;
import android.os.Message;

final class SyncHandler extends Handler {
	final SyncTask owner;

	SyncHandler(SyncTask s) {
		owner = s;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.onMessage(message);
	}
}
