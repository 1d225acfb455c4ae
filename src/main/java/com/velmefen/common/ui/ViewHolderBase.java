/*
 * Plain holder for the nine widgets of one list row. Each field starts as null and gets its value
 * only through its setter, and each getter hands back that same reference. The holder does no
 * lookup, layout or binding of its own.
 */
package com.velmefen.common.ui;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The widgets of one editable list row (see ListAdapterBase.bindItemState).
 */
public class ViewHolderBase {
	/**
	 * These fields are written only through the setters below. Of them, only the title view, the
	 * edit button, the move button and the in icon can be read back from here.
	 */
	private LinearLayout itemContainer;
	private LinearLayout itemScroll;
	private ImageView editIcon;
	private TextView titleView;
	private Button editButton;
	private FrameLayout optionsLayout;
	private ImageView moveButton;
	private Button deleteButton;
	private ImageView inIcon;

	public void setItemContainer(LinearLayout itemContainer) {
		this.itemContainer = itemContainer;
	}

	public void setItemScroll(LinearLayout itemScroll) {
		this.itemScroll = itemScroll;
	}

	public void setEditIcon(ImageView editIcon) {
		this.editIcon = editIcon;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public Button getEditButton() {
		return editButton;
	}

	public void setEditButton(Button editButton) {
		this.editButton = editButton;
	}

	public void setOptionsLayout(FrameLayout optionsLayout) {
		this.optionsLayout = optionsLayout;
	}

	public ImageView getMoveButton() {
		return moveButton;
	}

	public void setMoveButton(ImageView moveButton) {
		this.moveButton = moveButton;
	}

	public void setDeleteButton(Button deleteButton) {
		this.deleteButton = deleteButton;
	}

	public ImageView getInIcon() {
		return inIcon;
	}

	public void setInIcon(ImageView inIcon) {
		this.inIcon = inIcon;
	}
}
