/*
 * Tapping makes field 4 active in the activity's flow, hides the picker panel and opens the item
 * picker filled from the current record.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class SubmitClickListener implements View.OnClickListener
{
    final BorrowAndLendEditActivity activity;

    SubmitClickListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View arg0 )
    {
        activity.flow.setActiveField( 4 );
        DateUtils.setVisible( activity.pickerPanel, false );

        // Clearing first means a null or empty item list opens an empty picker instead of keeping
        // earlier entries.
        activity.itemPicker.clear();
        if ( activity.record.getItems() != null && activity.record.getItems().size() > 0 )
            activity.itemPicker.setItems( activity.record.getItems() );
        activity.itemPicker.show();
    }
}
