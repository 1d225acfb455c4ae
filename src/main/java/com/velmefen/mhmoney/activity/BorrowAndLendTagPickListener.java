/*
 * Receives the tags picked in the borrow/lend editor under the key "tag", stores them on
 * borrowTrans and shows their joined names in tagView. In quick mode the tag panel opens once its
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
    public final void onLoaded()
    {
        if(activity.quickly)
            activity.tagPanel.show();
    }

    @Override
    public final void onResult(HashMap hashmap)
    {
        try
        {
            ArrayList arraylist = (ArrayList)hashmap.get("tag");
            activity.borrowTrans.setTags(arraylist);
            activity.tagView.setText(BorrowAndLendEditActivity.joinTagNames(arraylist));
        }
        catch(Exception e) { }
    }

    @Override
    public final void onHidden()
    {
        // Row 4 is the tag row.
        activity.itemEditHelper.deselect(4);
    }

    @Override
    public final void onShown()
    {
    }

    final BorrowAndLendEditActivity activity;
}
