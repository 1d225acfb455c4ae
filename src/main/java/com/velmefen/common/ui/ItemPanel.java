package com.velmefen.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Amount keypad panel: its keys edit the text of the target view directly. The first key after
 * the panel is shown or refreshed replaces the text.
 */
public class ItemPanel extends KeyboardUtil implements View.OnClickListener {
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "←" };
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
			if (i % 3 == 0) {
				row = new LinearLayout(activity);
				addView(row);
			}
			Button key = new Button(activity);
			key.setText(KEYS[i]);
			key.setOnClickListener(this);
			row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		String text = fresh ? "" : target.getText().toString();
		fresh = false;
		if (key.equals("←")) {
			text = text.length() > 0 ? text.substring(0, text.length() - 1) : "";
		} else if (!(key.equals(".") && text.contains("."))) {
			text = text + key;
		}
		target.setText(text);
	}

	@Override
	public void refresh() {
		super.refresh();
		fresh = true;
	}
}
