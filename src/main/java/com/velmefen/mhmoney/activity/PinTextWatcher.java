/*
 * Watches PIN entry on the login screen. Each change updates the dots and the stored text, clears
 * any error once the first digit is typed, and checks the password at four digits. A correct PIN
 * locks the field, marks it verified and finishes login 100 ms later through LoginFinishRunnable;
 * a wrong one shows an error and schedules a hint.
 */
package com.velmefen.mhmoney.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.app.MHApp;

final class PinTextWatcher implements TextWatcher {
	final LoginActivity activity;
	private final TextView errorHintView;

	PinTextWatcher(LoginActivity activity, TextView view) {
		this.activity = activity;
		this.errorHintView = view;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		String str = this.activity.pwdEditText.getText().toString().trim();
		// Gets the length minus one: three digits pass 2, and an empty field passes -1.
		this.activity.showPasswordDots(str.length() - 1);
		this.activity.pwdText = str;
		if (this.activity.pwdText.length() == 1) {
			this.errorHintView.setText("");
		} else if (str.length() == 4) {
			// Four digits entered: verify the password
			if (this.activity.passwordStore.checkPassword(this.activity.pwdText)) {
				this.activity.pwdEditText.setEnabled(false);
				// Clearing loginInProgress lets LoginLauncher open the login screen again later.
				MHApp.passwordVerified = true;
				MHApp.loginInProgress = false;
				new Handler()
						.postDelayed(new LoginFinishRunnable(this), 100L);
			} else {
				this.errorHintView.setText(R.string.pwd_input_error);
				// The stored text is reset so the next attempt starts from nothing.
				this.activity.pwdText = "";
				this.activity.delayClearPassword();
			}
		}
	}
}
