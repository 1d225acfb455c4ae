/*
 * Handles results from the date panel. The chosen date is stored on the activity's record and
 * shown in the date text using DateUtils.DATE_FORMAT. Hiding deselects row 6, the row
 * BorrowAndLendDateClickListener selects before opening the panel.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.ui.LoadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

final class DateSelectCallback implements LoadCallback
{
    final BorrowAndLendEditActivity activity;

    DateSelectCallback( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onShown()
    {
    }

    public void onResult( HashMap result )
    {
        try
        {
            // The result map must hold a Date under "date". A missing or wrongly typed value ends
            // in the catch, which leaves the text unchanged.
            activity.borrowTrans.setDate( (Date) result.get( "date" ) );
            SimpleDateFormat formatter = new SimpleDateFormat( DateUtils.DATE_FORMAT );
            activity.dateView.setText( formatter.format( activity.borrowTrans.getDate() ) );
        }
        catch ( Exception e )
        {
        }
    }

    public void onHidden()
    {
        activity.itemEditHelper.deselect( 6 );
    }

    public void onLoaded()
    {
    }

}
