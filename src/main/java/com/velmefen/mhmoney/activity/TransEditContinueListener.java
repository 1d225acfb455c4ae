/*
 * Click handler that saves the current transaction and, once it is saved, starts the intent that
 * TransTabLauncher builds from the activity's position and entity id, with the "iscontinue" extra
 * set to true.
 */
package com.velmefen.mhmoney.activity;

import android.content.Intent;
import android.view.View;

final class TransEditContinueListener implements android.view.View.OnClickListener
{
    final TransEditActivity activity;

    TransEditContinueListener(TransEditActivity transeditactivity)
    {
        activity = transeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // save runs before the intent is built, and the intent is started from the host. Only a
        // save that succeeded closes the host; a failed one keeps the screen with its input.
        activity.save();
        if (!activity.activity.isFinishing())
            return;
        Intent intent = TransTabLauncher.createIntent(activity.activity, activity.position, (int)activity.itemId);
        intent.putExtra("iscontinue", true);
        activity.activity.startActivity(intent);
    }
}
