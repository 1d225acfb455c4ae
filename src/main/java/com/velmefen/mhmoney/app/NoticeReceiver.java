/*
 * Broadcast receiver that MHApp registers for its notice action. It holds the app instance and
 * compares each incoming intent's action with MHApp.noticeAction.
 */
package com.velmefen.mhmoney.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeReceiver extends BroadcastReceiver
{
    final MHApp app;

    NoticeReceiver( MHApp app )
    {
        super();
        this.app = app;
    }

    public void onReceive( Context context, final Intent intent )
    {
        String action = intent.getAction();
        // The notice action is matched but nothing further is done with it.
        if ( action.equals( MHApp.noticeAction ) )
        {
        }
    }
}
