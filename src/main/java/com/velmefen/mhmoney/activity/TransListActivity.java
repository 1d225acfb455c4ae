/*
 * Base class for flat transaction lists. records holds the loaded rows and getRecordCount reports
 * its size. A TRANS sync empties records and then calls loadList. openTrans opens the edit tab for
 * a record, using the same type-to-tab mapping as the grouped list.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.util.SyncType;

import java.util.ArrayList;

public class TransListActivity extends MHListActivity {
    
    public final void openTrans(TransactionType type, long transId) {
        // Tab indexes: 0 expense, 1 income, 2 transfer, 3 the borrow, loan, return and takeback
        // types; other types open nothing.
        int recordId = (int)transId;
        
        switch(type){
        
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
    }
	
    protected ArrayList records;
    
    @Override
    protected final int getRecordCount() {     
        return records.size();
    }
    
    @Override
    public void onSyncChanged(SyncType syncType) {
        switch (syncType) {
            case TRANS:
                // records is emptied before loadList runs, so getRecordCount reports 0 until rows
                // are added again.
                records.clear();
                loadList();
                break;
        }
    }
	
	//////////////////////////////////////// Overridden Methods //////////////////////////////////////
	
	@Override
	public void initData() {
		super.initData();
		records = new ArrayList();		
	}

}
