/*
 * Base of the flat list screens. initViews finds the list by getListViewId, makes this screen its
 * click, long-click and scroll listener and calls createAdapter. loadList loads the first page
 * (loadMore) and refreshes the list. With a pageSize above 0, scrolling to the end loads the next
 * page until a page comes back short.
 */
package com.velmefen.common.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class MWListActivity extends MWBaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {
    protected ListView listView;
    /** Rows per page; 0 loads everything at once. */
    protected int pageSize = 0;
    /** Set by search screens before the views are built. */
    protected boolean searchMode;
    private boolean hasMore;

    protected int getListViewId() {
        return 0;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(getListViewId());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
        createAdapter();
    }

    /** Builds the adapter and sets it on the list. */
    protected void createAdapter() {
    }

    /** Adds the next page of rows (or all rows) to the data. */
    protected void loadMore() {
    }

    protected int getRecordCount() {
        return 0;
    }

    public void loadList() {
        hasMore = true;
        loadPage();
    }

    private void loadPage() {
        loading = true;
        int count = getRecordCount();
        loadMore();
        hasMore = pageSize > 0 && getRecordCount() - count >= pageSize;
        refreshList();
        loading = false;
    }

    /** Redraws the list from the data. */
    public void refreshList() {
        if (listView.getAdapter() instanceof BaseAdapter)
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void setEmptyMode(boolean empty) {
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
            loadPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return false;
    }
}
