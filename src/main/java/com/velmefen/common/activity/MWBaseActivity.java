/*
 * Base of every screen. onCreate runs the hooks in this order: init, initData, loadData,
 * setContentView(getLayoutId()), the nav bar lookup by getNavBarId, initNavBar, initViews. Most
 * screens load their data on resume through their sync tracker (onSyncChanged), which this base
 * never calls. Each create and resume makes this the app's current screen, and a resume asks for
 * the login while a password is set and not yet entered.
 */
package com.velmefen.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velmefen.common.app.MWApp;
import com.velmefen.common.ui.MWNavBar;

public class MWBaseActivity extends Activity implements View.OnClickListener {
    public Activity context;
    /** The host: the tab activity when this screen is a tab, else this screen. */
    public Activity activity;
    /** The view the soft keyboard is shown and hidden for: the layout root, or the last one shown. */
    public View inputView;
    protected MWApp app;
    protected MWNavBar navBar;
    /** The root of the layout; pickers and panels are added to it. */
    protected ViewGroup contentLayout;
    protected ViewGroup decorView;
    protected boolean dataLoaded;
    protected boolean dataInitialized;
    protected boolean loading;
    /** True between onResume and onPause. */
    public boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = getParent() != null ? getParent() : this;
        app = MWApp.getInstance();
        app.setCurrentActivity(this);
        app.addActivity(this);

        init();
        initData();
        loadData();
        setContentView(getLayoutId());
        contentLayout = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        inputView = contentLayout;
        navBar = (MWNavBar) findViewById(getNavBarId());
        initNavBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        app.setCurrentActivity(this);
        if (isPasswordSet() && !MWApp.passwordVerified && !MWApp.loginPending)
            showLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getNavBarId() {
        return 0;
    }

    protected void init() {
    }

    /** Reads the intent and builds the model; runs before the views exist. */
    protected void initData() {
    }

    protected void loadData() {
    }

    protected void initNavBar() {
    }

    protected void initViews() {
    }

    protected Class getSearchActivityClass() {
        return null;
    }

    protected boolean isPasswordSet() {
        return false;
    }

    protected void showLogin() {
    }

    @Override
    public void onClick(View view) {
    }

    public void goBack() {
        finish();
    }

    public void showKeyboard(View view) {
        inputView = view;
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    protected void delayShowKeyboard(EditText editText) {
        showKeyboard(editText);
    }

    public void hideKeyboard(View view) {
        if (view != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        hideKeyboard(inputView);
    }
}
