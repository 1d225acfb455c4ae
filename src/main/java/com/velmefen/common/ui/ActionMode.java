package com.velmefen.common.ui;

/**
 * Button sets of the nav bar (MWNavBar.setMode): edit and add on the right, done while editing.
 */
public enum ActionMode {
	EDIT_AND_ADD
}
