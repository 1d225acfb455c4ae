/*
 * Feeds keyword search results into a flat list by reading the activity's records list directly,
 * so any change to that list needs notifyDataSetChanged before the next layout. Each row is drawn
 * by TransListItemViewFactory, with tab id 0 and the row position.
 */
package com.velmefen.mhmoney.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Transaction;

import java.text.SimpleDateFormat;

final class TransListByKeywordAdapter extends BaseAdapter {
	final TransListByKeywordActivity activity;
	protected LayoutInflater inflater;
	
	public TransListByKeywordAdapter(TransListByKeywordActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}

	@Override
	public final int getCount() {
		return activity.records.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return ((Transaction) activity.records.get(position)).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Transaction trans = (Transaction) activity.records.get(position);
		// The no-data row, id -1, gets an empty date. Other rows use a year-month-day pattern from
		// resources, which bindItemView splits into month and day parts.
		String dateString = trans.getId() == -1 ? "" : new SimpleDateFormat(activity.context.getString(R.string.year_month_day_desc)).format(trans.getDate());
		return TransListItemViewFactory.bindItemView(activity.context, inflater, trans, dateString, 0, position, convertView);
	}

}
