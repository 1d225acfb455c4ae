/*
 * Receives the tags picked in the borrow/lend editor under the key "tag", stores them on
 * borrowTrans and shows their joined names in timeView. In quick mode the tag panel opens once its
 * data is ready, and closing it unhighlights row 4.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class BorrowAndLendTagPickListener
    implements LoadCallback
{

    BorrowAndLendTagPickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onReady()
    {
        if(activity.quickly)
            activity.transPanel.showInQuickMode();
    }

    @Override
    public final void onSelected(HashMap hashmap)
    {
        try
        {
            ArrayList arraylist = (ArrayList)hashmap.get("tag");
            activity.borrowTrans.setTags(arraylist);
            activity.timeView.setText(BorrowAndLendEditActivity.joinTagNames(arraylist));
        }
        catch(Exception e) { }
    }

    @Override
    public final void onDismiss()
    {
        // Row 4 is the tag row.
        activity.itemEditHelper.unhighlightRow(4);
    }

    @Override
    public final void onShow()
    {
    }

    final BorrowAndLendEditActivity activity;
}
