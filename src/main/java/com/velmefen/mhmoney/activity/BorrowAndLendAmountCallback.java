/*
 * The only work this does is in onHidden, which deselects row 0 of the activity's item helper.
 * Start, load and finish events do nothing.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;

import java.util.HashMap;

/**
 * Callback for form interaction events.
 */
final class BorrowAndLendAmountCallback implements LoadCallback
{
    final BorrowAndLendEditActivity activity;

    BorrowAndLendAmountCallback( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onShown()
    {
    }

    public void onResult( HashMap result )
    {
    }

    public void onHidden()
    {
        activity.itemEditHelper.deselect( 0 );
    }

    public void onLoaded()
    {
    }

}
