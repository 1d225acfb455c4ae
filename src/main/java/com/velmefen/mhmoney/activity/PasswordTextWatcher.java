/*
 * Drives the four-digit PIN screen. On each text change it reads the trimmed input, updates the
 * dots, and advances a step machine chosen by activity.pwdType, with activity.pwdStep holding
 * the current step. An entry counts as complete at four characters. Completed entries are checked
 * or saved through activity.passwordStore, and success sets the result through
 * PasswordSettingLauncher. All state lives in the activity; the watcher only reads and changes it.
 */
package com.velmefen.mhmoney.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velmefen.mhmoney.R;

final class PasswordTextWatcher implements TextWatcher {

	public final void afterTextChanged(Editable s) {}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// updatePinDots receives the index of the last entered digit, so empty input passes -1.
		String text = this.activity.pwdEdit.getText().toString().trim();
		this.activity.updatePinDots(text.length() - 1);
		switch (this.activity.pwdType) {
		// set a new password: enter it, then confirm it
		case 48:
			// Step 0 copies each keystroke's text into pwdNew while the stored entry is at
			// most four characters.
			if (this.activity.pwdStep == 0 && this.activity.pwdNew.length() <= 4) {
				this.activity.pwdNew = text;
				// A single character means a new attempt has begun, so any earlier error tip is
				// cleared.
				if (this.activity.pwdNew.length() == 1) {
					this.tipView.setText("");
					break;
				}
				// At four characters the title asks for confirmation and the step moves to 1, so
				// the next keystrokes fill pwdConfirm instead.
				if (this.activity.pwdNew.length() == 4) {
					this.titleView.setText(R.string.pwd_confirm);
					this.activity.pwdStep = 1;
					this.activity.clearInputDelayed();
					break;
				}
				break;
			}
			// Step 1 collects the confirmation into pwdConfirm. It saves only when the two entries
			// match; a mismatch shows an error, empties both entries and returns to step 0.
			if (this.activity.pwdStep == 1 && this.activity.pwdConfirm.length() <= 4) {
				this.activity.pwdConfirm = text;
				if (this.activity.pwdConfirm.length() == 1) {
					this.tipView.setText("");
					break;
				}
				if (this.activity.pwdConfirm.length() == 4) {
					if (this.activity.pwdConfirm.equals(this.activity.pwdNew)) {
						// The password is saved before the result intent is set, so the caller
						// gets RESULT_OK only after storage.
						this.activity.passwordStore.setPassword(this.activity.pwdConfirm);
						PasswordSettingLauncher.finishWithType(this.activity);
						this.activity.finishDelayed();
						break;
					}
					this.titleView.setText(R.string.input_pwd);
					this.tipView.setText(R.string.pwd_is_not_equal);
					this.activity.pwdStep = 0;
					this.activity.pwdConfirm = this.activity.pwdNew = "";
					this.activity.clearInputDelayed();
					break;
				}
				break;
			}
			break;
		// remove the password after checking the current one
		case 64:
			// Removal has a single step: at four characters the entry is checked, and a correct
			// one is replaced by an empty stored password.
			this.activity.pwdCurrent = text;
			if (this.activity.pwdCurrent.length() == 1) {
				this.tipView.setText("");
				return;
			}
			if (this.activity.pwdCurrent.length() == 4) {
				if (this.activity.passwordStore.checkPassword(this.activity.pwdCurrent)) {
					this.activity.passwordStore.setPassword("");
					PasswordSettingLauncher.finishWithType(this.activity);
					this.activity.finishDelayed();
					return;
				}
				this.tipView.setText(R.string.pwd_input_error);
				this.activity.pwdCurrent = "";
				this.activity.clearInputDelayed();
				return;
			}
			break;
		// change the password: check the current one, then enter and confirm the new one
		case 80:
			// Step 0 of a change checks the current password, and only a match moves on to step 1.
			if (this.activity.pwdStep == 0 && this.activity.pwdCurrent.length() <= 4) {
				this.activity.pwdCurrent = text;
				if (this.activity.pwdCurrent.length() == 1) {
					this.tipView.setText("");
					break;
				}
				if (this.activity.pwdCurrent.length() == 4) {
					if (this.activity.passwordStore.checkPassword(this.activity.pwdCurrent)) {
						this.titleView.setText(R.string.input_new_pwd);
						this.activity.pwdStep = 1;
						this.activity.clearInputDelayed();
						break;
					}
					this.tipView.setText(R.string.pwd_input_error);
					this.activity.pwdCurrent = "";
					this.activity.pwdStep = 0;
					this.activity.clearInputDelayed();
					break;
				}
				break;
			}
			// Step 1 takes the new password into pwdNew; step 2 then takes its confirmation
			// into pwdConfirm.
			if (this.activity.pwdStep == 1 && this.activity.pwdNew.length() <= 4) {
				this.activity.pwdNew = text;
				if (this.activity.pwdNew.length() == 1) {
					this.tipView.setText("");
					break;
				}
				if (this.activity.pwdNew.length() == 4) {
					this.titleView.setText(R.string.pwd_confirm);
					this.activity.pwdStep = 2;
					this.activity.clearInputDelayed();
					break;
				}
				break;
			}
			if (this.activity.pwdStep == 2 && this.activity.pwdConfirm.length() <= 4) {
				this.activity.pwdConfirm = text;
				if (this.activity.pwdConfirm.length() == 1) {
					this.tipView.setText("");
					break;
				}
				if (this.activity.pwdConfirm.length() == 4) {
					if (this.activity.pwdConfirm.equals(this.activity.pwdNew)) {
						this.activity.passwordStore.setPassword(this.activity.pwdConfirm);
						PasswordSettingLauncher.finishWithType(this.activity);
						// On success the change flow closes the screen at once instead of clearing
						// the input.
						this.activity.goBack();
						break;
					}
					this.titleView.setText(R.string.input_new_pwd);
					this.tipView.setText(R.string.pwd_is_not_equal);
					// A mismatch goes back only to step 1, so the current password need not be
					// entered again.
					this.activity.pwdStep = 1;
					this.activity.pwdConfirm = this.activity.pwdNew = "";
					this.activity.clearInputDelayed();
				}
			}
		}
	}

	PasswordTextWatcher(final PasswordSettingActivity activity1, final TextView textView, final TextView titleView1) {
		super();
		this.activity = activity1;
		this.tipView = textView;
		this.titleView = titleView1;
	}

	final PasswordSettingActivity activity;
	private final TextView tipView;
	private final TextView titleView;
}
