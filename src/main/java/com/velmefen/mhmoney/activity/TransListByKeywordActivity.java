/*
 * Shows the transactions that match a typed keyword, loading 15 rows per page. The search step
 * trims the keyword and, if it is not blank, calls onSyncChanged. That call resets the paging
 * cursor to Integer.MAX_VALUE and then runs the inherited reload. loadMore passes the id of the
 * last loaded record to TransactionDao.search, so each call asks for the next page. refreshList
 * swaps the list for a not-found hint when a keyword returns no rows, and a long press opens a
 * delete confirmation for that row.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.util.ArrayList;

public class TransListByKeywordActivity extends TransListActivity {
	private TextView notFoundHint;
	TransListByKeywordAdapter adapter;
	private int mode = 0;
	/**
	 * Paging cursor passed to TransactionDao.search: the id of the last record already in the
	 * list, or Integer.MAX_VALUE for a fresh search.
	 */
	private int lastRecordId;
	private String keyword = "";

	@Override
    public final int getLayoutId() {
		return R.layout.act_trans_list_by_keyword;
	}

	public final void setMode(int paramInt) {
		this.mode = paramInt;
	}

	@Override
    public final void onSyncChanged(SyncType paramSyncType) {
		// Sync events are ignored while a load is running or before a non-blank keyword exists, so
		// an empty search screen never reloads.
		if ((!this.loading) && (this.keyword != null))
			if (this.keyword.trim().length() != 0) {
				// Resets the cursor so the reload starts again from the first page instead of
				// continuing after the previous results.
				lastRecordId = Integer.MAX_VALUE;
				super.onSyncChanged(paramSyncType);
			}
	}

	public final void setKeyword(String paramString) {
		this.keyword = paramString;
	}

	@Override
    public final void initData() {
		super.initData();

        TransListByKeywordLauncher.applyFilter(this);
		// Every loadMore call asks for at most 15 rows.
		this.pageSize = 15;
	}

	final protected void search(String paramString) {
		if ((!this.loading) && (paramString != null)) {
			// The keyword is stored trimmed even when it is empty, so refreshList sees a length of
			// 0 and keeps the list shown instead of the not-found hint.
			this.keyword = paramString.trim();
			if (this.keyword.length() == 0)
				ToastUtil.show(this, getString(R.string.please_input_keyword));
			else
				onSyncChanged(SyncType.TRANS);
		}
	}

	public final void initViews() {
        // Set before super.initViews, so the base setup already runs in search mode.
        searchMode = true;
		super.initViews();

        Button button = (Button) findViewById(R.id.nbBtnLeft);
        button.setBackgroundResource(R.drawable.navbtn_close_click) ;
        button.setOnClickListener(this);

        EditText editText = (EditText) findViewById(R.id.edtSearch);
        editText.setOnEditorActionListener(new KeywordEditorActionListener(this));

        notFoundHint = (TextView) findViewById(R.id.tvNotFoundHint);
        showKeyboard(editText);
	}

	@Override
    protected final void createAdapter() {
		this.adapter = new TransListByKeywordAdapter(this);
		this.listView.setAdapter(this.adapter);
	}

	@Override
    public final void loadMore() {
		// With 15 records loaded, the id of records[14] becomes the cursor; with none loaded, the
		// cursor keeps its current value.
		if (this.records.size() > 0)
			this.lastRecordId = ((Transaction) this.records
					.get(-1 + this.records.size())).getId();
		ArrayList localArrayList = TransactionDao.search(this.keyword,
				this.lastRecordId, this.pageSize);
		// A null or empty page leaves records unchanged.
		if ((localArrayList != null) && (localArrayList.size() != 0))
			this.records.addAll(localArrayList);
	}

	@Override
    public void onClick(View paramView) {
		goBack() ;
	}

	@Override
    public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {                              
		openTrans(((Transaction) this.records.get(paramInt)).getType(), paramLong);
	}

	@Override
    public boolean onItemLongClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {

        // The row's tag supplies the index into records, and the same index goes to the delete
        // listener.
        TransRowHolder holder = (TransRowHolder) paramView.getTag();
        if (holder != null) {
            int recordIndex = holder.childPosition ;
            final Transaction trans = (Transaction) this.records.get(recordIndex);
            if (trans != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(String.format(getString(R.string.del_trans_hint), getString(R.string.record)))
                        .setPositiveButton(getString(R.string.ok), new TransDeleteConfirmListener(this, trans, recordIndex))
                        .setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));
                builder.create().show();
            }
        }

        // The long press is consumed, so no item click follows the dialog.
        return true;
    }

	@Override
    public final void refreshList() {
		super.refreshList();

		// The hint appears only when a real keyword returned zero rows; an empty keyword always
		// shows the list.
		if ((this.keyword.length() > 0) && (getRecordCount() == 0)) {
			this.listView.setVisibility(View.GONE);
			setEmptyMode(true);
            this.notFoundHint.setVisibility(View.VISIBLE);
		} else {
			this.listView.setVisibility(View.VISIBLE);
			setEmptyMode(false);
            this.notFoundHint.setVisibility(View.GONE);
		}
		this.adapter.notifyDataSetChanged();
	}
}
