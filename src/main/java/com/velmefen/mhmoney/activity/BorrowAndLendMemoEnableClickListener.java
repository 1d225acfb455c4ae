/*
 * Makes the memo row active on the borrow/lend editor when clicked: row 5 is highlighted and the
 * soft keyboard is shown for the memo edit.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendMemoEnableClickListener
    implements android.view.View.OnClickListener
{

    BorrowAndLendMemoEnableClickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.itemEditHelper.select(5);
        DateUtils.setFieldActive(activity.remarkEdit, true);
    }

    final BorrowAndLendEditActivity activity;
}
