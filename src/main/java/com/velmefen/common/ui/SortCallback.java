package com.velmefen.common.ui;

/**
 * Told by MWEditableListView when a row is dragged onto another one.
 */
public interface SortCallback {

	/**
	 * @param target the item at the row where the drag ended
	 * @param moved  the dragged item
	 */
	void onSort(Object target, Object moved);
}
