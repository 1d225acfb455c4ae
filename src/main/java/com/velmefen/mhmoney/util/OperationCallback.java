/*
 * Progress callbacks for backup and restore: onStart first, then either onSuccess or onFailure
 * with a message.
 */
package com.velmefen.mhmoney.util;

public abstract interface OperationCallback {
	public abstract void onFailure(String message);

	public abstract void onStart();

	public abstract void onSuccess();
}
