/*
 * Receives the transaction type picked in the borrow/lend editor, stores it on borrowTrans and
 * updates the type text. It then applies the type to the form, fits the accounts to the new type
 * and current out-account, and updates the type-dependent views, in that order.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.base.TransactionType;

import java.util.HashMap;

final class BorrowAndLendTypePickListener
    implements LoadCallback
{

    BorrowAndLendTypePickListener(BorrowAndLendEditActivity borrowandlendeditactivity)
    {
        activity = borrowandlendeditactivity;
    }

    @Override
    public final void onLoaded()
    {
    }

    @Override
    public final void onResult(HashMap hashmap)
    {
        try
        {
            TransactionType type = (TransactionType)hashmap.get("type");
            activity.borrowTrans.setType(type);
            activity.typeText.setText(type.getLabel());
            activity.applyType(type);
            // Runs after applyType so that the accounts are fitted to the newly chosen type.
            activity.applyAccountForType(type, activity.borrowTrans.getOutAccount());
            activity.updateTypeViews(type);
        }
        catch(Exception e) { }
    }

    @Override
    public final void onHidden()
    {
        // Closing the picker removes the highlight from row 1, the type row.
        activity.itemEditHelper.deselect(1);
    }

    @Override
    public final void onShown()
    {
    }

    final BorrowAndLendEditActivity activity;
}
