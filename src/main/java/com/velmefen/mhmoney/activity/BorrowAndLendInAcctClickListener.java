/*
 * Opens the in-account picker from row 3 of the borrow/lend editor: it highlights the row and
 * hides the memo keyboard. The candidates are loaded from the out-account and type with flag
 * false, so they follow the out-account, and the current in-account is preselected.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendInAcctClickListener
    implements android.view.View.OnClickListener
{

    BorrowAndLendInAcctClickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.itemEditHelper.select(3);
        DateUtils.setFieldActive(activity.remarkEdit, false);
        // The out-account is passed, not the in-account, because the in-account candidates are
        // derived from it.
        activity.inAcctPicker.loadEntries(activity.borrowTrans.getOutAccount(), activity.borrowTrans.getType(), false);
        activity.inAcctPicker.selectAccount(activity.borrowTrans.getInAccount());
        activity.inAcctPicker.show();
    }

    final BorrowAndLendEditActivity activity;
}
