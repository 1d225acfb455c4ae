/*
 * Digit keypad view that writes into a TextView passed in by the caller. setupKeys inflates the
 * keypad layout into this LinearLayout, starts it invisible and attaches one
 * NumberPadClickListener to each key found by tag. onKeyPressed then edits the NumberInput model
 * and copies its text to the display after every press.
 */
package com.velmefen.mhmoney.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.mhmoney.R;

public final class NumberPad extends LinearLayout {
	private TextView display; 
	private NumberInput model;
	private Activity activity;
	private boolean active; 


	public NumberPad(Activity activity, View view) {
		super(activity);
		this.activity = activity;
		display = (TextView) view;
		setupKeys();
	}

	/**
	 * With no activity or display, the layout is never inflated and model stays null.
	 */
	private void setupKeys() {
		if (activity == null || display == null)
			return;
		LayoutInflater.from(activity).inflate(R.layout.wdgt_num, this, true);
		setGravity(Gravity.BOTTOM);
		active = false;
		setVisibility(View.INVISIBLE);
		
		model = new NumberInput();
		String[] keyTags = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "back" };
		for (int i = 0; i < keyTags.length; i++) {
			findViewWithTag(keyTags[i]).setOnClickListener(new NumberPadClickListener(this));
		}

	}

	public final void show() {
		active = true;
		setVisibility(View.VISIBLE);
	}

	public final void onKeyPressed(View view) {
		int id = view.getId();
		String tag = ((String)view.getTag());
		if (id == R.id.btnNum1 || id == R.id.btnNum2 || id == R.id.btnNum3 || id == R.id.btnNum4 || id == R.id.btnNum5 || id == R.id.btnNum6 || id == R.id.btnNum7 || id == R.id.btnNum8 || id == R.id.btnNum9 || id == R.id.btnNum0)
			model.append(tag);
		else if (id == R.id.btnNumBack)
			model.deleteLast();
		display.setText(model.getText());
	} 

	/**
	 * Only the model is replaced; the display keeps its text until the next key press rewrites it.
	 */
	public final void reset() {  
		model = new NumberInput(); 
	}
}
