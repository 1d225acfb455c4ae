/*
 * Hosts the five main screens as TabHost tabs driven by a RadioGroup, and listens for the
 * "todayFinancial" broadcast while it exists. On resume it reads two static AccountUtil flags.
 * syncRunning reveals the new-message button unless the message tab is showing, and needsRefresh
 * switches to the message tab. Each flag is reset once handled.
 */
package com.velmefen.mhmoney.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.UpdateDialog;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.util.UpdateChecker;

/**
 * 主界面 Activity
 * 
 */
public class MainActivity extends MHTabActivity {
	
	TabHost tabHost;
	Button newMsgButton;
	
	private RadioGroup tabRadioGroup;
	private UpdateDialog updateDialog;

	private TabHost.TabSpec newTab(final String tag, final int indicatorName, final Intent intent) {
		// Uses the string resource as the indicator label with no icon, and the intent as the
		// tab's content activity.
		TabHost.TabSpec tab = tabHost.newTabSpec(tag);
		tab.setIndicator(getString(indicatorName), null);
		tab.setContent(intent);
		return tab;
	}

	private BroadcastReceiver todayReceiver = new MainVisibilityReceiver(this);
	
	@Override
	public final void init() {
		super.init();
		
		tabHost = getTabHost();
		// isMessageTabSelected depends on this order, because the message tab must stay fifth, at
		// index 4.
		tabHost.addTab(newTab("home", R.string.home, new Intent(context, HomeActivity.class)));
		tabHost.addTab(newTab("translist", R.string.trans, new Intent(context, TransListByTypeActivity.class)));
		tabHost.addTab(newTab("account", R.string.account, new Intent(context, AccountListActivity.class)));
		tabHost.addTab(newTab("piechart", R.string.chart, new Intent(context, ReportActivity.class)));
		tabHost.addTab(newTab("msglist", R.string.message, new Intent(context, MessageListActivity.class)));

		tabRadioGroup = (RadioGroup) findViewById(R.id.tbsMain);
		tabRadioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

		newMsgButton = (Button) findViewById(R.id.btnNewMsg);
		
		// Created once here with false as its second argument and shown later from
		// onActivityResult.
		updateDialog = UpdateChecker.create(this, false);
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.act_main;
	}

	public final void hideNewMsgButton() {
		newMsgButton.setVisibility(View.GONE);
	}
	
	// 消息页签位于第 5 个 (下标 4)
	public final boolean isMessageTabSelected() {
		return (4 == tabHost.getCurrentTab());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Request code 0 shows the update dialog only if it exists and the update has not been
			// skipped.
			if (null != updateDialog) {
				if (DateUtils.isUpdateSkipped() == false)
					updateDialog.show();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velmefen.mhmoney.action.todayFinancial");
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
		// the activity.
		this.registerReceiver(todayReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(todayReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AccountUtil.syncRunning) {
			// The button is shown only when the user is on another tab.
			if (false == isMessageTabSelected()) {
				newMsgButton.setVisibility(View.VISIBLE);
			}
			// Reset after handling, so one sync run shows the button only once.
			AccountUtil.syncRunning = false;
		}
		if (AccountUtil.needsRefresh) {
			// Checking the radio button switches tabs through MainTabCheckListener. The flag is
			// then cleared so it happens once.
			tabRadioGroup.check(R.id.tbMessage);
			AccountUtil.needsRefresh = false;
		}
	}

}
