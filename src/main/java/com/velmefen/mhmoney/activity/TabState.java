/*
 * Holds a tab id and a current tab id; the public constructor sets both and starts the offset at
 * 0.
 */
package com.velmefen.mhmoney.activity;

final class TabState {
	private int tabId;
	private int offset;
	private int currTabId;
	private int pending = 0;

	public TabState(int tabId, int currTabId) {
		this(tabId, currTabId, (byte) 0);
	}

	private TabState(int tabId, int currTabId, byte mType) {
		this.tabId = tabId;
		this.offset = 0;
		this.currTabId = currTabId;
	}
}
