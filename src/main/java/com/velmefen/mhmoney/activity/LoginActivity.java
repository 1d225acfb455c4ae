/*
 * Runs a four-digit PIN login screen whose hidden password field is filled by a custom number pad
 * overlaid on the window's decor view. Typed text reaches PinTextWatcher, which works with
 * showPasswordDots, clearPassword and delayClearPassword. onCreate must inflate the layout before
 * looking up views. After a 500 ms delay, a posted runnable brings up the keypad. The right-hand
 * button launches TransTabLauncher once per resume. The back key either finishes the activity or
 * clears the PIN and sends the user to the home screen, depending on the "type" extra.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.util.PasswordStore;
import com.velmefen.mhmoney.ui.NumberPad;

/**
 * 用户登录认证 界面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	public static final String homeClassName = HomeActivity.class.getName();
	public static final String transListByTypeClassName = TransListByTypeActivity.class.getName();
	public static final String accountListClassName = AccountListActivity.class.getName();
	public static final String reportClassName = ReportActivity.class.getName();
	public static final String messageListClassName = MessageListActivity.class.getName();

	PasswordStore passwordStore;
	
	// 隐藏输入密码框, 用于获得用户输入的值.
	EditText pwdEditText;
	
	private Button nextButton;

	// 真实的数字键盘
	NumberPad passwordKeypad;

	// 输入密码的显示域编号数组
	private int[] pwdDotIds = { R.id.tvPwd1, R.id.tvPwd2, R.id.tvPwd3, R.id.tvPwd4, };
	
	private ViewGroup rootView;
	private InputMethodManager inputMethodManager;
	
	private int loginType;

	// 用户输入的密码
	String pwdText = "";
	
	// 登录按钮是否被点击
	private boolean clickLocked = false;

	/**
	 * 延迟显示数字键盘
	 */
	private void delayShowKeypad() {
		// A fresh Handler is created per call, so repeated taps on the password area each post
		// their own delayed runnable.
		new Handler().postDelayed(new LoginKeypadRunnable(this), 500);
	}


	/**
	 * Posts LoginClearRunnable 300 ms later on a new Handler.
	 */
	protected final void delayClearPassword() {
		new Handler().postDelayed(new LoginClearRunnable(this), 300);
	}

	/**
	 * 显示输入密码的圆点数量
	 * 
	 * @param pwdNum
	 */
	protected final void showPasswordDots(final int pwdNum) {
		// Fills every slot whose index is at most pwdNum and blanks the rest; for example, pwdNum
		// 2 fills slots 0, 1 and 2 and leaves slot 3 empty.
		for (int i = 0; i < pwdDotIds.length; i++) {
			TextView tvPwd = (TextView) findViewById(pwdDotIds[i]);
			tvPwd.setText(i <= pwdNum ? "●" : ""); // 只显示不大于当前位置的圆点
		}
	}

	/**
	 * 清空密码输入域
	 */
	protected final void clearPassword() {
		// Resets both the hidden field and the keypad's own state, so the next digits start from
		// an empty PIN.
		pwdEditText.setText("");
		passwordKeypad.reset();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.llPwd) { // 密码输入框点击,显示数字面板
			delayShowKeypad();
		} else if (v.getId() == R.id.nbBtnRight && false == clickLocked) {
				clickLocked = true;
				// Raised here and lowered again in onResume when this activity returns to the
				// front.
				MHApp.loginPending = true;

				Intent intent = TransTabLauncher.createIntent(this, 0, 0);
				intent.putExtra("quickly", 1);
				startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The decor view is kept so the keypad can be added above the whole layout rather than
		// inside it.
		rootView = (ViewGroup) getWindow().getDecorView();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Intent intent = getIntent();
		// Defaults to 16 when the launching intent carries no "type" extra, which selects the
		// finish path on back.
		loginType = intent.getIntExtra("type", 16);

		passwordStore = new PasswordStore(this);
		// Must run before any findViewById below, or the lookups return null.
		setContentView(R.layout.act_login);
		

		nextButton = ((Button) findViewById(R.id.nbBtnRight));
		nextButton.setBackgroundResource(R.drawable.green_button_click);
		nextButton.setOnClickListener(this);
		findViewById(R.id.llPwd).setOnClickListener(this);

		TextView tvInputHint = (TextView) findViewById(R.id.tvInputHint);
		TextView tvErrorHint = (TextView) findViewById(R.id.tvInputErrorHint);

		// 设置密码输入域, 初始为隐藏
		pwdEditText = (EditText) findViewById(R.id.edtPwd);
		// Every change to the hidden field goes through this watcher, which is also given the
		// error-hint view.
		pwdEditText.addTextChangedListener(new PinTextWatcher(this, tvErrorHint));

		final float dimension = getResources().getDimension(R.dimen.fntBigBig);
		tvInputHint.setTextSize(DateUtils.pxToSp(this, dimension));

		// 初始化真实数字键盘
		passwordKeypad = new NumberPad(this, pwdEditText);
		rootView.addView(passwordKeypad);

		delayShowKeypad();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: { // 返回键退出程序
			// Only the first press is handled; key repeats fall out of the switch and return
			// false.
			if (event.getRepeatCount() == 0) {

				if (loginType == 16) {
					finish();
				} else {
					clearPassword();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

				return true;
			}
		}
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both flags are cleared on every resume, so coming back from the launched activity
		// re-enables the button.
		MHApp.loginPending = false;
		clickLocked = false;
	}

}
