/*
 * Builds a twelve-key amount pad in code: the keys are laid out in rows of three, and each press
 * rewrites the target's text at once rather than through the result map.
 */
package com.velmefen.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.mhmoney.R;

/**
 * Amount keypad panel: its keys edit the text of the target view directly. The first key after
 * the panel is shown or refreshed replaces the text.
 */
public class ItemPanel extends KeyboardUtil implements View.OnClickListener {
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "←" };
	/**
	 * Same order as KEYS: index i gives key i its id.
	 */
	private static final int[] KEY_IDS = { R.id.btnNum1, R.id.btnNum2, R.id.btnNum3, R.id.btnNum4, R.id.btnNum5,
			R.id.btnNum6, R.id.btnNum7, R.id.btnNum8, R.id.btnNum9, R.id.btnNumDot, R.id.btnNum0, R.id.btnNumBack };
	private final TextView target;
	private boolean fresh = true;

	public ItemPanel(Activity activity, TextView target, LoadCallback callback) {
		super(activity, target, callback);
		this.target = target;
	}

	@Override
	public void init() {
		super.init();
		hideManageButton();
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			// A new row starts at every third key, so the twelve keys make four rows.
			if (i % 3 == 0) {
				row = new LinearLayout(activity);
				addView(row);
			}
			Button key = new Button(activity);
			key.setId(KEY_IDS[i]);
			key.setText(KEYS[i]);
			key.setOnClickListener(this);
			row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		// After a show or refresh, the old text is dropped: with "12.5" showing, pressing "7"
		// gives "7".
		String text = fresh ? "" : target.getText().toString();
		fresh = false;
		if (key.equals("←")) {
			// Backspace on empty text leaves it empty.
			text = text.length() > 0 ? text.substring(0, text.length() - 1) : "";
		} else if (!(key.equals(".") && text.contains("."))) {
			text = text + key;
		}
		target.setText(text);
	}

	@Override
	public void refresh() {
		super.refresh();
		// show calls refresh, so each showing rearms the replace-on-first-key rule.
		fresh = true;
	}
}
