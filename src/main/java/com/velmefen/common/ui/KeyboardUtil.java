package com.velmefen.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velmefen.mhmoney.R;

import java.util.HashMap;

/**
 * Soft keyboard helpers, and the base of the input panels that slide in under a form in place of
 * the keyboard (the pickers, the amount and date panels, the tag panel).
 * <p>
 * A panel is a hidden vertical bar ("manage" and "done" buttons) over its content: the layout
 * getLayoutId names, or views a subclass adds in init. The screen adds it to a container; once
 * there, init runs if the subclass has not run it, reload loads the items and the callback hears
 * onLoaded. show makes it visible (hiding the other panels in the same container) and reports
 * onShown; "done" runs onConfirm (storeResult, then onResult) and dismisses it; dismiss reports
 * onHidden; "manage" runs onManage.
 */
public class KeyboardUtil extends LinearLayout {
	protected Activity activity;
	protected LoadCallback callback;
	protected HashMap result = new HashMap();
	private Button manageButton;
	private boolean loaded;

	public static void hide(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public KeyboardUtil(Activity activity, View anchorView, LoadCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		setOrientation(VERTICAL);
		setVisibility(GONE);
		post(new Runnable() {
			@Override
			public void run() {
				ensureLoaded();
				KeyboardUtil.this.callback.onLoaded();
			}
		});
	}

	/** Builds the bar and the content; a second call only runs the subclasses' part again. */
	public void init() {
		if (manageButton != null)
			return;
		LinearLayout bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		manageButton = addButton(bar, R.id.btnPanelManage, R.string.mw_manage);
		View space = new View(activity);
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
		addButton(bar, R.id.btnPanelDone, R.string.mw_done);
		addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (getLayoutId() != 0)
			LayoutInflater.from(activity).inflate(getLayoutId(), this, true);
	}

	private Button addButton(LinearLayout bar, int id, int textId) {
		Button button = new Button(activity);
		button.setId(id);
		button.setText(textId);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnPanelManage) {
					onManage();
				} else {
					onConfirm();
					dismiss();
				}
			}
		});
		bar.addView(button);
		return button;
	}

	/** The content layout, or 0 when the subclass adds its views in init. */
	public int getLayoutId() {
		return 0;
	}

	private void ensureLoaded() {
		if (manageButton == null)
			init();
		if (!loaded) {
			loaded = true;
			reload();
		}
	}

	/** Loads the items again. */
	public void reload() {
	}

	/** Starts over: the items are loaded again and nothing is chosen. */
	public void clearSelection() {
		if (manageButton == null)
			init();
		loaded = true;
		reload();
	}

	/** Brings the content up to date with the choice set on the panel. */
	public void refresh() {
		ensureLoaded();
	}

	protected void storeResult() {
	}

	protected void onConfirm() {
		result = new HashMap();
		storeResult();
		callback.onResult(result);
	}

	protected void onManage() {
	}

	public void hideManageButton() {
		if (manageButton == null)
			init();
		manageButton.setVisibility(INVISIBLE);
	}

	public void show() {
		refresh();
		if (getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View sibling = parent.getChildAt(i);
				if (sibling != this && sibling instanceof KeyboardUtil && sibling.getVisibility() == VISIBLE)
					((KeyboardUtil) sibling).dismiss();
			}
		}
		setVisibility(VISIBLE);
		callback.onShown();
	}

	public void dismiss() {
		setVisibility(GONE);
		callback.onHidden();
	}
}
