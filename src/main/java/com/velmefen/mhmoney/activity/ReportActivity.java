/*
 * Hosts the report screens as an ActivityGroup, a container that embeds child activities as views.
 * On creation it starts IncExpConstitutionPieActivity through the local activity manager and shows
 * that child's window as its content. It also records itself in a static field and registers with
 * the app. Back is handled here: one press within two seconds of the last shown hint exits the
 * whole app.
 */
package com.velmefen.mhmoney.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.velmefen.common.app.MWApp;
import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;

import java.util.ArrayList;

/**
 * <b>功能简述：</b> 报表页面容器 <br>
 */
public class ReportActivity extends ActivityGroup
{
    /**
     * Static reference set in onCreate to the most recently created instance.
     */
    public static ReportActivity instance;

    /**
     * Every view passed to replaceView, in order. Entries are only added, never removed.
     */
    private ArrayList views;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private long exitIntervalMs = 2000;
    private long lastBackTime = 0;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        views = new ArrayList();
        instance = this;

        Intent intent = new Intent(this, IncExpConstitutionPieActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The child is started under its simple class name as the id, with SINGLE_TOP. Its decor
        // view becomes this activity's content.
        Window window = getLocalActivityManager().startActivity(IncExpConstitutionPieActivity.class.getSimpleName(),
                intent);
        replaceView(window.getDecorView());

        // 注册 Activity
        MWApp.getInstance().addActivity(this);
    }

    public void replaceView(View v)
    {
        views.add(v);
        setContentView(v);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = false;

        // Only the first key-down of a back press counts; auto-repeat events (repeat count above
        // 0) fall through and return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            long intervalMillis = 0; // 当前时间与第一次按退出的时间间隔
            long tmpTime = System.currentTimeMillis();
            intervalMillis = tmpTime - lastBackTime; // 两次按返回键的间隔
            // Example: lastBackTime 0, a press at 10000 ms gives 10000 ≥ 2000, so the hint shows
            // and 10000 is stored. A press at 11500 ms gives 1500, so the app exits and its
            // process is killed.
            if (intervalMillis >= exitIntervalMs)
            {
                ToastUtil.show(this, getString(R.string.exit_app_hint));
                lastBackTime = tmpTime;
            }
            else
            {
                MWApp.getInstance().exitApp();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            ret = true;
        }
        // Keys other than a first back press return false without calling super.
        return ret;
    }
}
