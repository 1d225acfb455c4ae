/*
 * Handles results from the date picker. The chosen date is stored on the activity's record and
 * shown in the date text using DateUtils.DATE_PATTERN. A refresh updates field 6, the same field
 * ConfirmClickListener activates before opening the picker.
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

    public void onStart()
    {
    }

    public void onLoaded( HashMap result )
    {
        try
        {
            // The result map must hold a Date under "date". A missing or wrongly typed value ends
            // in the catch, which leaves the text unchanged.
            activity.record.setDate( (Date) result.get( "date" ) );
            SimpleDateFormat formatter = new SimpleDateFormat( DateUtils.DATE_PATTERN );
            activity.dateText.setText( formatter.format( activity.record.getDate() ) );
        }
        catch ( Exception e )
        {
        }
    }

    public void onRefresh()
    {
        activity.flow.updateField( 6 );
    }

    public void onFinish()
    {
    }

}
