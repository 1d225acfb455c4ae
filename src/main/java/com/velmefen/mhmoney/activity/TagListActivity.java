/*
 * Shows the tag list with an empty-state view, an edit mode, and ways to add, edit and delete
 * tags. The list is filled only in onSyncChanged when a TAG sync arrives. That step replaces the
 * contents of tags, rebuilds the adapter and toggles the empty view, so initData must have created
 * tags first. Nav bar clicks arrive in onClick, which either starts TagEditNavigator for a new tag
 * or switches the adapter's edit helper between OPENED and CLOSED. Item clicks open the editor
 * unless edit mode is open, and long presses offer deletion through a confirmation dialog.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmefen.common.ui.ActionMode;
import com.velmefen.common.ui.EditState;
import com.velmefen.common.ui.MWEditableListView;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Tag;
import com.velmefen.mhmoney.sync.TagSync;

import java.util.ArrayList;

public class TagListActivity
		extends MHActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	private MWEditableListView listView;
	
	private LinearLayout noDataView;
	
	private ImageView splitView;
	
	private TagListAdapter adapter;
	
	/**
	 * A raw list of Tag objects. It is refilled in place and handed by reference to each new
	 * adapter, and item positions index straight into it.
	 */
	ArrayList tags;
	
	//////////////////////////////////////// Overridden Methods //////////////////////////////////////
	
	/**
	 * 返回布局ID
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.act_tag_list;
	}
	
	@Override
    public final void onSyncChanged(SyncType syncType) {
        switch (syncType) {
		    case TAG:
		        // Clearing and refilling keeps the same list instance that the adapters hold.
		        tags.clear();
		        tags.addAll(TagSync.getTagList());
		        // updateEmptyView reads the count from the list's current adapter, so the new
		        // adapter must be set before it runs.
		        refreshAdapter();
		    	updateEmptyView();
		    	
		        break;
		}
    }
	
	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		super.initData();
		tags = new ArrayList();		
	}

	/**
	 * 初始化视图
	 */
	@Override
	public final void initViews() {
		super.initViews();
		
		navBar.setTitle(R.string.tag);				
		navBar.setButtonClickListener(this);
		
		// In EDIT_AND_ADD mode the edit, add and done buttons all report to this activity's
		// onClick.
		navBar.setMode(ActionMode.EDIT_AND_ADD);
		navBar.setOnEditClickListener(this);
		navBar.setOnAddClickListener(this);		
		navBar.setRightListener(this);
					
		splitView = (ImageView)findViewById(R.id.ivSplit);
		// The divider shows in normal mode and is hidden while edit mode is open.
		splitView.setVisibility(View.VISIBLE);
		
		noDataView = (LinearLayout)findViewById(R.id.llNoData);
		
		listView  =(MWEditableListView)findViewById(R.id.lvList);
		listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);                
        listView.setOnSortListener(new TagListSortListener(this));
	}

	protected final void refreshAdapter(){
        // A new adapter is built on every reload, so any edit state the old adapter held is lost;
        // the check below reopens it.
        adapter = new TagListAdapter(this, this.tags);	
        
		listView.setAdapter(adapter); 
		
		// keep the edit mode that was open before the reload
		if(navBar.isEditMode())
			onClick(findViewById(R.id.nbBtnEdit));		
	}
	
	/**
	 * 更新列表的空视图
	 */
	protected final void updateEmptyView(){		
		// This needs an adapter already set on the list; a count of zero swaps the list for the
		// no-data view.
		if(listView.getAdapter().getCount() > 0){			
			listView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}	
	}
		
	//////////////////////////////////////// Listeners //////////////////////////////////////	
	
	@Override
	public void onClick(View sourceView) {
		int btnId = sourceView.getId();
		if(btnId == R.id.nbBtnLeft){            
			goBack();
		}else if(btnId == R.id.nbBtnAdd){//新增
			// An id of 0L opens the editor for a new tag.
			TagEditNavigator.startEdit(this, 0L);
		}else if(btnId == R.id.nbBtnEdit){//编辑
			
			// While editing, the long-press listener is detached so no delete dialog appears; the
			// done branch below attaches it again.
			listView.setOnItemLongClickListener(null);                        
            splitView.setVisibility(View.GONE);
            adapter.getEditHelper().setState(EditState.OPENED);
			
		}else if(btnId == R.id.nbBtnRight){
			
		    // nbBtnRight acts as the done button here and restores normal mode.
		    listView.setOnItemLongClickListener(this);                        
            splitView.setVisibility(View.VISIBLE);
            adapter.getEditHelper().setState(EditState.CLOSED);			
		}
	}
	
	@Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        
        // Taps are ignored while edit mode is open.
        if (adapter.getEditHelper().getState() == EditState.OPENED) {
            return;
        }
        
        
        Tag historyTag = (Tag)tags.get(pos);
        
        if (historyTag != null) {            
        	            
            // The editor receives the row id supplied by the adapter, not the tag's own id.
            TagEditNavigator.startEdit(this, id);
        }
    }
	
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int pos, long id) {
    	 
    	Tag historyTag = (Tag)tags.get(pos);
        
        if (historyTag != null) {
            // The tag id and its list position are both handed to the delete listener.
            int itemId = historyTag.getTagId();
            
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(String.format(this.getString(R.string.del_personal_hint), historyTag.getTagName()))
                   .setPositiveButton(this.getString(R.string.ok),   new TagListDeleteListener(this, itemId, pos))
                   .setNegativeButton(this.getString(R.string.cancel), new TagListCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
        return true;
    }
}
