/*
 * The only work this does is in onRefresh, which asks the activity's flow to update field 0.
 * Start, load and finish events do nothing.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;

import java.util.HashMap;

/**
 * Callback for form interaction events.
 */
final class BorrowEditCallback implements LoadCallback
{
    final BorrowAndLendEditActivity activity;

    BorrowEditCallback( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onStart()
    {
    }

    public void onLoaded( HashMap result )
    {
    }

    public void onRefresh()
    {
        activity.flow.updateField( 0 );
    }

    public void onFinish()
    {
    }

}
