/*
 * Click handler whose only action is to call save on the bound TransEditActivity.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

final class TransEditSaveListener implements android.view.View.OnClickListener
{
    final TransEditActivity activity;

    TransEditSaveListener(TransEditActivity transeditactivity)
    {
        activity = transeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.save();
    }
}
