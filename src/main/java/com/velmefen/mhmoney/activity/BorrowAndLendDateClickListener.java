/*
 * Tapping selects row 6, ends the memo editing and opens the date panel preset to the
 * record's current date. DateSelectCallback then receives the chosen date.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendDateClickListener implements View.OnClickListener
{
    final BorrowAndLendEditActivity activity;

    BorrowAndLendDateClickListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View v )
    {
        activity.itemEditHelper.select( 6 );
        DateUtils.setFieldActive( activity.remarkEdit, false );
        activity.datePanel.setDate( activity.borrowTrans.getDate() );
        activity.datePanel.show();
    }
}
