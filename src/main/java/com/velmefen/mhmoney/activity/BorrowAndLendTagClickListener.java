/*
 * Tapping selects row 4, ends the memo editing and opens the tag panel preset to the record's
 * tags.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class BorrowAndLendTagClickListener implements View.OnClickListener
{
    final BorrowAndLendEditActivity activity;

    BorrowAndLendTagClickListener( BorrowAndLendEditActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View arg0 )
    {
        activity.itemEditHelper.select( 4 );
        DateUtils.setFieldActive( activity.remarkEdit, false );

        // Clearing first means a null or empty item list opens an empty picker instead of keeping
        // earlier entries.
        activity.tagPanel.clearSelection();
        if ( activity.borrowTrans.getTags() != null && activity.borrowTrans.getTags().size() > 0 )
            activity.tagPanel.setSelectedTags( activity.borrowTrans.getTags() );
        activity.tagPanel.show();
    }
}
