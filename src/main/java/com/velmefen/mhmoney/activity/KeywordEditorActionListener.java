/*
 * Runs the keyword search whenever the search field fires an editor action, then hides the soft
 * keyboard.
 */
package com.velmefen.mhmoney.activity;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

final class KeywordEditorActionListener implements TextView.OnEditorActionListener {

	final TransListByKeywordActivity activity;
	
	KeywordEditorActionListener(TransListByKeywordActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any action id starts the search with the current field text, and returning true marks
		// the action as handled.
		EditText et = (EditText) v;
		String keyword = et.getText().toString();
		
		activity.search(keyword);
		
		activity.hideKeyboard(v);
		return true;
	}

}
