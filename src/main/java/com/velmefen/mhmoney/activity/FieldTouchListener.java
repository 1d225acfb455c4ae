package com.velmefen.mhmoney.activity;

import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * Any touch selects row 5 and makes the memo the field being edited. Returning false leaves the event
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
        activity.itemEditHelper.select( 5 );
        DateUtils.setFieldActive( activity.remarkEdit, true );
        return false;
    }
}
