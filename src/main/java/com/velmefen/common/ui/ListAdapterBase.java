package com.velmefen.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the adapters of an MWEditableListView: holds the items, an inflater and the edit state,
 * and shows each row's edit widgets for that state.
 */
public abstract class ListAdapterBase extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected ArrayList items;
	protected int count;
	private final EditState editHelper = new EditState(this);

	public ListAdapterBase(Context context, int count, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.count = count;
		this.items = items;
	}

	public EditState getEditHelper() {
		return editHelper;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * While editing, the row shows its move handle and, if editable, its edit button, which reports
	 * to the screen when the screen is a click listener. Otherwise the row shows its "in" arrow if
	 * it opens a sub-list.
	 */
	protected void bindItemState(int position, boolean editable, boolean expandable, ViewHolderBase holder) {
		boolean editing = editHelper.getState() == EditState.OPENED;
		holder.getMoveButton().setVisibility(editing ? View.VISIBLE : View.GONE);
		holder.getEditButton().setVisibility(editing && editable ? View.VISIBLE : View.GONE);
		if (context instanceof View.OnClickListener)
			holder.getEditButton().setOnClickListener((View.OnClickListener) context);
		holder.getInIcon().setVisibility(!editing && expandable ? View.VISIBLE : View.GONE);
	}
}
