/*
 * Application base. It keeps the process-wide instance, the current and previous screen (fed by
 * the base activities), the activities to close on exit and the login flags. When the app comes
 * back to the foreground and a password is set, it asks for the login again through requireLogin.
 */
package com.velmefen.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class MWApp extends Application implements Application.ActivityLifecycleCallbacks {
    /** Set while the login screen is open; LoginLauncher opens no second one. */
    public static boolean loginInProgress = false;
    /** Set while the login screen has opened a quick record; no new login is asked for meanwhile. */
    public static boolean loginPending = false;
    /** Set once the password has been entered correctly. */
    public static boolean passwordVerified = false;

    private static MWApp instance;

    private Activity currentActivity;
    private Activity previousActivity;
    private final ArrayList<Activity> activities = new ArrayList<Activity>();
    /** Started activities; 0 means the app is in the background. */
    private int startedCount = 0;
    private boolean wasStarted = false;

    public static MWApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getPreviousActivity() {
        return previousActivity;
    }

    /** Called by the base activities on create and resume. */
    public void setCurrentActivity(Activity activity) {
        if (activity != currentActivity) {
            previousActivity = currentActivity;
            currentActivity = activity;
        }
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.add(activity);
    }

    /** Finishes every registered activity. */
    public void exitApp() {
        for (Activity activity : new ArrayList<Activity>(activities))
            activity.finish();
        activities.clear();
    }

    /** Opens the login screen; the app supplies it. */
    protected void requireLogin() {
    }

    /** Whether a password is set; the app supplies it. */
    protected boolean hasPassword() {
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // At the first start, no password means the user is in; a PIN set later then asks for nothing.
        if (!wasStarted)
            passwordVerified = !hasPassword();
        // Back from the background (not the first start): the password must be entered again.
        if (startedCount++ == 0 && wasStarted && hasPassword()) {
            passwordVerified = false;
            requireLogin();
        }
        wasStarted = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity)
            currentActivity = null;
        if (previousActivity == activity)
            previousActivity = null;
    }
}
