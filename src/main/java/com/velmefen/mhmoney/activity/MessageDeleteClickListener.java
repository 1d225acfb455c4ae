/*
 * Dialog button handler for deleting one message: it passes the message type and list position to
 * a MessageDeleteRunnable posted 200 ms later.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

final class MessageDeleteClickListener implements DialogInterface.OnClickListener {
	final MessageListActivity activity;
	private final int type;
	private final int position;

	MessageDeleteClickListener(MessageListActivity localMessageListActivity, int paramTag, int paramPosition)
  {
    this.activity = localMessageListActivity;
    this.type = paramTag;
    this.position = paramPosition;
  }

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// A Handler built here binds to the calling thread's looper, so the deletion runs on the
		// same thread as the click.
		Handler handler = new Handler();
		handler.postDelayed(new MessageDeleteRunnable(this, this.type, this.position),  200L);
	}
}
