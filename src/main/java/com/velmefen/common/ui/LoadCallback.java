package com.velmefen.common.ui;

import java.util.HashMap;

/**
 * What a picker or input panel (KeyboardUtil and its subclasses) reports to its screen.
 */
public interface LoadCallback {

	/** The panel was shown. */
	void onShown();

	/** The panel was hidden. */
	void onHidden();

	/** The user confirmed; the map holds the choice under the panel's keys ("acct", "date", ...). */
	void onResult(HashMap result);

	/** The panel's items are loaded, after the screen has added it. */
	void onLoaded();
}
