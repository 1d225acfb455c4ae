/*
 * Base class for grouped transaction lists shown in an ExpandableListView. groups holds one
 * ArrayList of records per group. resetGroups fills it with placeholder groups, and updateGroup
 * later replaces one slot with loaded records, or with an empty-marker placeholder when nothing
 * came back. A TRANS sync reloads everything through reloadList. Child clicks open the transaction
 * tab that matches the record type, and long presses read the group and child indexes from the row
 * view's tag to offer deletion.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.Transaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TransGroupListActivity extends MHGroupListActivity {
    
    protected ArrayList groups;
	
	protected Button dateButton;
	
	/**
	 * The calendar starts at the current time and is moved by addYears and addMonths. currentDate
	 * is set to its time after each shift, while baseDate keeps the construction time.
	 */
	protected Calendar calendar = Calendar.getInstance();
    protected Date baseDate;
    protected Date currentDate;
    
    public TransGroupListActivity() {
    	// Both fields start as the same Date object. shiftDate reassigns currentDate rather than
    	// changing that object, so baseDate is not affected.
    	baseDate = currentDate = new Date();
    }
	
	protected final void addYears(int value){
		shiftDate(Calendar.YEAR, value);
	}
	
	protected final void addMonths(int value){
		shiftDate(Calendar.MONTH, value);
	}
	
	private void shiftDate(int field, int amount){
		// Calendar.add clamps the day when needed: from January 31, addMonths(1) lands on the last
		// day of February.
		calendar.add(field, amount);
       
        currentDate = calendar.getTime();
    }
	
	/**
	 * Builds a one-record group whose single IncomeExpenseTrans carries the given id as a marker:
	 * -2 for a slot not yet loaded and -1 for a load that came back empty.
	 */
	private static ArrayList newEmptyGroup(int markerId) {
        ArrayList childList = new ArrayList();
        
        IncomeExpenseTrans record = new IncomeExpenseTrans();
        record.setId(markerId);
        
        childList.add(record);
        
        return childList;
    }
	
	//////////////////////////////////////// Overridden Methods //////////////////////////////////////

	@Override
	public final int getLayoutId() {
		return R.layout.act_transaction_list;
	}
	
	@Override
	protected final void updateGroup(int id, ArrayList childList) {
        
        // Ids past the end of groups are dropped; after resetGroups with 3 entries, an update for
        // id 3 is ignored.
        if (id > groups.size() - 1) {
            return;
        }

        if (childList == null || childList.size() == 0) {
            childList = newEmptyGroup(-1);
        }

        groups.set(id, childList);

        // This class returns null here, so the notification only happens in subclasses that return
        // a real adapter.
        BaseExpandableListAdapter adapter = createAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
	
	@Override
    public final void onSyncChanged(SyncType syncType) {
        switch (syncType) {
            case TRANS:
                reloadList();
                break;
        }
    }
	   
    protected final void resetGroups(ArrayList childList) {
        // Only the size of childList is used; its contents are not copied into groups.
        groups.clear();
        
        // one placeholder group per entry until its records are loaded
        for (int i = 0 ; i < childList.size(); i++) {
            groups.add(TransGroupListActivity.newEmptyGroup(-2));
        }                
    }
	
	@Override
	public void initData() {
	    super.initData();
	    groups = new ArrayList();
	}
	
	@Override
    protected BaseExpandableListAdapter createAdapter() {
        return null;
    }
	
	@Override
	protected void initViews(){
		super.initViews();
		
	    listView.setOnScrollListener(this);
		listView.setOnItemLongClickListener(this);
	    listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
	    listView.setOnGroupExpandListener(this);
	        
	}

	//////////////////////////////////////// Listeners //////////////////////////////////////
	
	@Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Transaction record = (Transaction) ((ArrayList) groups.get(groupPosition)).get(childPosition);
        
        // The id supplied by the list is cast to int and passed on as the record id.
        int recordId = (int)id;
        
        // Tab indexes: 0 expense, 1 income, 2 transfer, and 3 for the borrow, loan, return and
        // takeback types. Any other type opens nothing but is still reported as handled.
        switch(record.type) {
        case Inc:
            TransTabLauncher.startTab(this, 1, recordId);
            break;
        case Exp:
            TransTabLauncher.startTab(this, 0, recordId);
            break;
        case Transfer:
            TransTabLauncher.startTab(this, 2, recordId);
            break;
        case Borrow:
        case Loan:
        case Return:
        case Tackback:
            TransTabLauncher.startTab(this, 3, recordId);
            break;
        }
        

        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int pos, long id) {

	    TransRowHolder holder;
	    try {
	        // A row whose tag is not a TransRowHolder makes the cast throw, and the long press is
	        // ignored.
	        holder = (TransRowHolder)view.getTag();
	    } catch( Exception e) {
	        return false;
	    }
	    
	    // The holder's groupPosition and childPosition are used directly as the group and child indexes into
	    // groups.
	    int groupPosition = holder.groupPosition;
        int childPosition = holder.childPosition;

        
	    Transaction record = (Transaction) ((ArrayList) groups.get(groupPosition)).get(childPosition);

	    
        if (record != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(String.format(this.getString(R.string.del_trans_hint), this.getString(R.string.record)))
                   .setPositiveButton(this.getString(R.string.ok),  new TransGroupDeleteListener(this,record))
                   .setNegativeButton(this.getString(R.string.cancel), new TransGroupCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
        // The long press is taken, so no click opens the record behind the dialog.
        return true;
    }
    
}
