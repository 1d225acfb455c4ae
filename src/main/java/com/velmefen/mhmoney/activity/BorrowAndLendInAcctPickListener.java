/*
 * Receives the in-account picked in the borrow/lend editor, stores it on borrowTrans and refreshes
 * the account labels. Opening the picker marks it as picker 1, and closing it unhighlights row 3.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Account;

import java.util.HashMap;

final class BorrowAndLendInAcctPickListener
    implements LoadCallback
{

    BorrowAndLendInAcctPickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onLoaded()
    {
        // In quick mode the picker opens straight away once its data is ready.
        if(activity.quickly)
            activity.inAcctPicker.show();
    }

    @Override
    public final void onResult(HashMap hashmap)
    {
        try
        {
            Account account = (Account)hashmap.get("acct");
            activity.borrowTrans.setInAccount(account);
            activity.refreshAccountLabels();
        }
        catch(Exception e) { }
    }

    @Override
    public final void onHidden()
    {
        activity.itemEditHelper.deselect(3);
    }

    @Override
    public final void onShown()
    {
        // Records that the in-account picker (index 1) is the open one.
        activity.accountPickerIndex = 1;
    }

    final BorrowAndLendEditActivity activity;
}
