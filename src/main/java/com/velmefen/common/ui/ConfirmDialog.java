/*
 * Builds the prompt in code: the constructor puts both buttons in one row and routes their clicks
 * to this dialog.
 */
package com.velmefen.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmefen.mhmoney.R;

/**
 * A message with OK (R.id.btnOK) and cancel buttons; a click closes the dialog and tells the
 * listener which button it was.
 */
public class ConfirmDialog extends AlertDialog implements View.OnClickListener {
	private final OnDialogClickListener listener;

	public ConfirmDialog(Context context, String message, OnDialogClickListener listener) {
		super(context);
		this.listener = listener;
		setMessage(message);
		LinearLayout buttons = new LinearLayout(context);
		addButton(buttons, R.id.btnOK, R.string.ok);
		addButton(buttons, android.R.id.button2, R.string.cancel);
		setView(buttons);
	}

	private void addButton(LinearLayout buttons, int id, int textId) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(textId);
		button.setOnClickListener(this);
		// Zero width with weight 1 gives each button an equal share of the row.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The dialog is already dismissed when the listener runs; the clicked view's id
		// (R.id.btnOK or android.R.id.button2) tells which button it was.
		listener.onDialogClick(v);
	}
}
