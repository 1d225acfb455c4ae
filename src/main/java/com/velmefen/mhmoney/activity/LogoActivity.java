/*
 * Shows a splash layout for three seconds, then hands navigation to LogoNavigateRunnable. Before
 * that, it records in MHApp.noticeListShown whether the launching intent came with "isFromSystem"
 * set.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.app.MHApp;

public class LogoActivity extends Activity {

	public static final String homeClassName = HomeActivity.class.getName();
	public static final String transListByTypeClassName = TransListByTypeActivity.class.getName();
	public static final String accountListClassName = AccountListActivity.class.getName();
	public static final String reportClassName = ReportActivity.class.getName();
	public static final String messageListClassName = MessageListActivity.class.getName();

	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_logo);

		Intent intent = getIntent();

		if (intent != null) {
			// A missing extra counts as false. A null intent leaves the flag unchanged.
			MHApp.noticeListShown = intent.getBooleanExtra("isFromSystem", false);
		}

		// The runnable gets this activity and decides the next screen once the 3000 ms delay is
		// over.
		handler.postDelayed(new LogoNavigateRunnable(this), 3000);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash screen before the delay is over drops the pending navigation.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
