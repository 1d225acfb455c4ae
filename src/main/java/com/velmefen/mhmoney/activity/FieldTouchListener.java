package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * Any touch makes field 5 active and shows the picker panel. Returning false leaves the event
 * unconsumed, so the view still handles the touch itself.
 */
final class FieldTouchListener implements View.OnTouchListener
{
    final BorrowAndLendEditActivity activity;

    FieldTouchListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public boolean onTouch( View arg0, MotionEvent arg1 )
    {
        activity.flow.setActiveField( 5 );
        DateUtils.setVisible( activity.pickerPanel, true );
        return false;
    }
}
