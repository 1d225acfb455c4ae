/*
 * Base of the screens that host tabs (TabActivity). onCreate sets the layout (getLayoutId), then
 * runs init, readExtras and setupTabs. A resume asks for the login while a password is set and not
 * yet entered.
 */
package com.velmefen.common.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;

import com.velmefen.common.app.MWApp;

public class MWTabActivity extends TabActivity {
    public Activity context;
    protected int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MWApp.getInstance().addActivity(this);
        setContentView(getLayoutId());
        init();
        readExtras();
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPasswordSet() && !MWApp.passwordVerified && !MWApp.loginPending)
            showLogin();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void init() {
    }

    protected void readExtras() {
    }

    protected void setupTabs() {
    }

    protected boolean isPasswordSet() {
        return false;
    }

    protected void showLogin() {
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** Closes this tab host. */
    public void finishTab() {
        finish();
    }
}
