/*
 * Drop-down menu under a nav bar button: createPopup wraps the given content (a tab bar the screen
 * inflated once) in a full-width popup that a touch outside closes. When it closes, the button gets
 * back its normal drop background.
 */
package com.velmefen.mhmoney.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velmefen.mhmoney.R;

public final class DropdownMenu {
	private final Activity activity;

	public DropdownMenu(Activity activity) {
		this.activity = activity;
	}

	public PopupWindow createPopup(View content, final Button anchor) {
		// The same content goes into each new popup, so it leaves the previous one first.
		if (content.getParent() != null)
			((ViewGroup) content.getParent()).removeView(content);
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.white)));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				anchor.setBackgroundResource(R.drawable.navbtn_drop_click);
			}
		});
		return popup;
	}
}
