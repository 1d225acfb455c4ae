/*
 * Opens the type picker from row 1 of the borrow/lend editor: it highlights the row, hides the
 * memo keyboard and clears the old selection. The current type, if any, is then preselected before
 * the picker is shown.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendTypeClickListener
    implements android.view.View.OnClickListener
{

    BorrowAndLendTypeClickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.itemEditHelper.select(1);
        DateUtils.setFieldActive(activity.remarkEdit, false);
        activity.typePicker.clearSelection();
        if(activity.borrowTrans.getType() != null)
            activity.typePicker.setSelectedId(activity.borrowTrans.getType().getValue());
        activity.typePicker.show();
    }

    final BorrowAndLendEditActivity activity;
}
