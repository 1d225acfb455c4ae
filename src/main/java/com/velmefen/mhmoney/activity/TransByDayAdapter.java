/*
 * Adapts a flat list of Transaction objects to a list view and delegates each row's inflation and
 * binding to TransListItemViewFactory.bindItemView. Counts, items and ids come straight from the
 * items list, and the date text is formatted here before the call.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 交易列表Adapter
 *
 */
final class TransByDayAdapter extends BaseAdapter {
    /** 列表明细 */
    protected ArrayList items;

	protected Context context;
    protected LayoutInflater inflater;
	
	public TransByDayAdapter(Context context, ArrayList items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        
        this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the transaction's own id, which assumes a non-null Transaction at every
		// position.
		return ((Transaction) items.get(position)).getId();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Transaction item = (Transaction) items.get(position);
		
		// A missing item or date is passed on as an empty date string; otherwise the
		// num_month_num_day_desc pattern formats it.
		return TransListItemViewFactory.bindItemView(
				context,
				inflater,
				item,
				item != null && item.getDate() != null
						? new SimpleDateFormat(context.getString(R.string.num_month_num_day_desc)).format(item.getDate())
						: "",
				0, 
				position,
				convertView);
	}
}
