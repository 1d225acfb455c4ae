/*
 * Base of the expandable list screens. initViews finds the list by getListViewId. reloadList
 * loads the groups (loadGroups), builds the adapter (createGroupAdapter), then lets the screen
 * update its title, scroll and flags. A group's children are loaded when it is expanded
 * (getChildTransactions, handed to updateGroup).
 */
package com.velmefen.common.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public class MWGroupListActivity extends MWBaseActivity implements AbsListView.OnScrollListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener, AdapterView.OnItemLongClickListener {
    protected ExpandableListView listView;
    protected int scrollPosition;
    protected boolean showSearch;

    protected int getListViewId() {
        return 0;
    }

    @Override
    protected void initViews() {
        listView = (ExpandableListView) findViewById(getListViewId());
    }

    /** Loads the group rows. */
    protected void loadGroups() {
    }

    /** Builds the adapter and sets it on the list. */
    protected void createGroupAdapter() {
    }

    /** The adapter in use. */
    protected BaseExpandableListAdapter createAdapter() {
        return null;
    }

    protected ArrayList getChildTransactions(int groupPosition) {
        return null;
    }

    protected void updateGroup(int groupPosition, ArrayList children) {
    }

    protected void updateTitle() {
    }

    protected void scrollToCurrentMonth() {
    }

    /** Runs after each reload. */
    protected void onDataRefreshed() {
    }

    protected void onRefresh() {
    }

    public void reloadList() {
        loadGroups();
        createGroupAdapter();
        updateTitle();
        scrollToCurrentMonth();
        onDataRefreshed();
    }

    /** Expands every group. */
    public void expandGroups() {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++)
            listView.expandGroup(i);
        updateEmptyView();
    }

    /** Hides the list while it has no groups. */
    public void updateEmptyView() {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        listView.setVisibility(adapter == null || adapter.getGroupCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public void scrollToPosition(int groupPosition) {
        listView.setSelectedGroup(groupPosition);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        updateGroup(groupPosition, getChildTransactions(groupPosition));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
