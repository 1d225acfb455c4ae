/*
 * Application class that adds login and password checks to MWApp and does process-wide startup
 * work. When created, it schedules the repeating financial alarm, registers a single notice
 * receiver, records the current version and applies the current account database.
 */
package com.velmefen.mhmoney.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.velmefen.common.app.MWApp;
import com.velmefen.mhmoney.activity.LoginLauncher;
import com.velmefen.mhmoney.util.AccountManager;
import com.velmefen.mhmoney.util.PasswordStore;
import com.velmefen.mhmoney.util.VersionManager;
import com.velmefen.mhmoney.todayFinancial.FinancialAlarmManager;

public class MHApp extends MWApp
{
    /**
     * Static so that one registration lasts for the whole process. The null check in onCreate
     * keeps a second onCreate from registering another receiver.
     */
    private static BroadcastReceiver noticeReceiver = null;

    public static String noticeAction = "SHOW_NOTICE_LIST";
    public static boolean noticeListShown = false;

    @Override
    protected final void requireLogin()
    {
        Activity activity = getCurrentActivity();
        // With no current activity there is nothing to launch the login from, so the request is
        // dropped.
        if ( activity != null )
            LoginLauncher.startLogin( activity );
    }

    @Override
    protected final boolean hasPassword()
    {
        PasswordStore passwordStore = new PasswordStore( this );
        String password = passwordStore.getPassword();
        // A null or empty stored password both count as no password.
        return password != null && password.length() > 0;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        FinancialAlarmManager alarm = FinancialAlarmManager.getInstance();
        alarm.scheduleRepeating();

        if ( noticeReceiver == null )
        {
            noticeReceiver = new NoticeReceiver( this );
            registerReceiver( noticeReceiver, new IntentFilter( noticeAction ) );
        }

        // Any exception while saving the version is caught, so applyCurrentDb below still runs.
        try
        {
            VersionManager versionManager = new VersionManager();
            versionManager.saveCurrentVersion();
        }
        catch ( Exception e )
        {
        }

        AccountManager.applyCurrentDb();
    }
}
