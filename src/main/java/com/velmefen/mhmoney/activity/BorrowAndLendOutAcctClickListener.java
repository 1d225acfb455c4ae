/*
 * Opens the out-account picker from row 2 of the borrow/lend editor. It highlights the row and
 * hides the memo keyboard, then loads accounts for the current out-account and type with flag true
 * and preselects the current out-account.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendOutAcctClickListener
    implements android.view.View.OnClickListener
{

    BorrowAndLendOutAcctClickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.itemEditHelper.select(2);
        DateUtils.setFieldActive(activity.remarkEdit, false);
        // Accounts are reloaded on every click, so the list reflects the current type.
        activity.outAcctPicker.loadEntries(activity.borrowTrans.getOutAccount(), activity.borrowTrans.getType(), true);
        activity.outAcctPicker.selectAccount(activity.borrowTrans.getOutAccount());
        activity.outAcctPicker.show();
    }

    final BorrowAndLendEditActivity activity;
}
