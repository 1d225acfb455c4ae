/*
 * Tapping activates field 6, hides the picker panel and opens the date picker preset to the
 * record's current date. DateSelectCallback then receives the chosen date.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class ConfirmClickListener implements View.OnClickListener
{
    final BorrowAndLendEditActivity activity;

    ConfirmClickListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View v )
    {
        activity.flow.setActiveField( 6 );
        DateUtils.setVisible( activity.pickerPanel, false );
        activity.datePicker.setDate( activity.record.getDate() );
        activity.datePicker.show();
    }
}
