/*
 * Click listener that forwards every click on a keypad button to its NumberPad's onKeyPressed.
 */
package com.velmefen.mhmoney.ui;

import android.view.View;

final class NumberPadClickListener implements View.OnClickListener {
	final NumberPad owner;

	NumberPadClickListener(NumberPad np) {
		owner = np;
	}

	@Override
	public final void onClick(View view) {
		owner.onKeyPressed(view);
	}
}
