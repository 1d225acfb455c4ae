package com.velmefen.common.ui;

/**
 * A flag one thread sets to ask another to stop.
 */
public class CancelSignal {
	private volatile boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
