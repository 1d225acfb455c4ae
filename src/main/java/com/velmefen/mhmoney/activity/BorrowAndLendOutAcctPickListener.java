/*
 * Receives the out-account picked in the borrow/lend editor. The new out-account clears the
 * in-account, fits the accounts to the current type when one is set and refreshes the labels;
 * opening the picker marks it as picker 0 and closing it unhighlights row 2.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Account;

import java.util.HashMap;

final class BorrowAndLendOutAcctPickListener
    implements LoadCallback
{

    BorrowAndLendOutAcctPickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onLoaded()
    {
        // In quick mode the picker opens straight away once its data is ready.
        if(activity.quickly)
            activity.outAcctPicker.show();
    }

    @Override
    public final void onResult(HashMap hashmap)
    {
        try
        {
            Account account = (Account)hashmap.get("acct");
            activity.borrowTrans.setOutAccount(account);
            // The in-account depends on the out-account, so it is reset whenever the out-account
            // changes.
            activity.resetInAccount();
            if(activity.borrowTrans.getType() != null)
                activity.applyAccountForType(activity.borrowTrans.getType(), activity.borrowTrans.getOutAccount());
            activity.refreshAccountLabels();
        }
        catch(Exception e) { }
    }

    @Override
    public final void onHidden()
    {
        activity.itemEditHelper.deselect(2);
    }

    @Override
    public final void onShown()
    {
        // Records that the out-account picker (index 0) is the open one, the value read when
        // account data is synced.
        activity.accountPickerIndex = 0;
    }

    /**
     * Editor whose borrowTrans, pickers and rows this listener updates.
     */
    final BorrowAndLendEditActivity activity;
}
