/*
 * Handles a click that leaves the memo of the borrow/lend editor: row 0 is highlighted, the memo
 * keyboard is hidden and the item panel is shown.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendAmountClickListener
    implements android.view.View.OnClickListener
{

    BorrowAndLendAmountClickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.itemEditHelper.select(0);
        DateUtils.setFieldActive(activity.remarkEdit, false);
        activity.amountPanel.show();
    }

    final BorrowAndLendEditActivity activity;
}
