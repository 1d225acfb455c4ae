package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * Tapping activates field 5, makes the picker panel visible and asks the activity to show it. It
 * shares field 5 with the touch and focus listeners.
 */
final class PickerClickListener implements View.OnClickListener
{
    final BorrowAndLendEditActivity activity;

    PickerClickListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View arg0 )
    {
        activity.flow.setActiveField( 5 );
        DateUtils.setVisible( activity.pickerPanel, true );
        activity.showPanel( activity.pickerPanel );
    }
}
