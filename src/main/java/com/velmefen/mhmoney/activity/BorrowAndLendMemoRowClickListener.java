package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

/**
 * Tapping selects row 5, makes the memo the field being edited and shows its keyboard. It shares
 * row 5 with the touch and focus listeners.
 */
final class BorrowAndLendMemoRowClickListener implements View.OnClickListener
{
    final BorrowAndLendEditActivity activity;

    BorrowAndLendMemoRowClickListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View arg0 )
    {
        activity.itemEditHelper.select( 5 );
        DateUtils.setFieldActive( activity.remarkEdit, true );
        activity.showKeyboard( activity.remarkEdit );
    }
}
