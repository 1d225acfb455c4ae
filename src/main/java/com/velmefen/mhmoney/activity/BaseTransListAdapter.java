/*
 * Provides the shared expandable-list adapter for transaction lists whose children are Transaction
 * rows. childLists holds one inner ArrayList per group. getChildView passes each child to
 * TransListItemViewFactory with a date string from formatDate, which subclasses may override.
 * Subclasses supply the group data, the group count and the header views, because this base draws
 * no header.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class BaseTransListAdapter extends BaseExpandableListAdapter {
	/**
	 * Outer list indexed by group position; each element is the ArrayList of Transaction objects
	 * for that group.
	 */
	protected ArrayList childLists;
	protected LayoutInflater inflater;
	protected Context context;
	
	public BaseTransListAdapter(Context ctxt, ArrayList childList) {
		context = ctxt;
		childLists = childList;
		inflater = LayoutInflater.from(context);
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public Object getChild(int groupPosition, int childPosition) {
		ArrayList list = (ArrayList) childLists.get(groupPosition);
		return list.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		ArrayList list = (ArrayList) childLists.get(groupPosition);
		// Child ids are transaction ids, so placeholder rows report their placeholder id, such as
		// -1.
		return ((Transaction) list.get(childPosition)).getId();
	}
	
	public String formatDate(Transaction trans) {
		String date = "";
		if (trans != null) {
			if (trans.getDate() != null) {
				// The pattern comes from a string resource and gives a month-and-day text, which
				// bindItemView later splits on its month and day markers.
				SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.num_month_num_day_desc));
				date = formatter.format(trans.getDate());
			}
		}
		return date;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ArrayList list = null;
		// An out-of-range group or child position returns convertView as passed in, possibly null,
		// instead of throwing.
		if (groupPosition <= (childLists.size() - 1)) {
			list = (ArrayList) childLists.get(groupPosition);
			if (childPosition <= (list.size() - 1)) {
				Transaction trans = (Transaction) list.get(childPosition);
				// The row holder records the row's group and its index within that group, not the
				// transaction id.
				convertView = TransListItemViewFactory.bindItemView(context, inflater, trans, formatDate(trans), groupPosition, childPosition, convertView);
			}
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		ArrayList list = (ArrayList) childLists.get(groupPosition);
		return list.size();
	}

	public Object getGroup(int groupPosition) {
		return childLists.get(groupPosition);
	}

	public int getGroupCount() {
		return childLists.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return null;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean isEmpty() {
		return false;
	}

}
