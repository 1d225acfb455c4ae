/*
 * Dialog button handler for deleting one message: it passes the message id and list position to
 * a MessageDeleteRunnable posted 200 ms later.
 */
package com.velmefen.mhmoney.activity;

import android.content.DialogInterface;
import android.os.Handler;

final class MessageDeleteClickListener implements DialogInterface.OnClickListener {
	final MessageListActivity activity;
	private final int messageId;
	private final int position;

	MessageDeleteClickListener(MessageListActivity activity, int messageId, int paramPosition)
  {
    this.activity = activity;
    this.messageId = messageId;
    this.position = paramPosition;
  }

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// A Handler built here binds to the calling thread's looper, so the deletion runs on the
		// same thread as the click.
		Handler handler = new Handler();
		handler.postDelayed(new MessageDeleteRunnable(this, this.messageId, this.position),  200L);
	}
}
