package com.velmefen.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A dialog built from the layout getLayoutId names: the constructor sets it as the content, runs
 * initViews and places the window by getGravity.
 */
public abstract class BaseDialog extends Dialog {
	public Context context;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(getLayoutId());
		initViews();
		getWindow().setGravity(getGravity());
	}

	public abstract int getLayoutId();

	public void initViews() {
	}

	public int getGravity() {
		return Gravity.CENTER;
	}
}
