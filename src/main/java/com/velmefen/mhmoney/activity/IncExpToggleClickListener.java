/*
 * Switches the pie chart screen between expense and income when its centre view is tapped. It sets
 * the tapped view's background to match, then reloads the slices and the totals.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.CategoryKind;

final class IncExpToggleClickListener implements View.OnClickListener {
	final IncExpConstitutionPieActivity activity;

	IncExpToggleClickListener(IncExpConstitutionPieActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		// Switch between expense and income view
		if (this.activity.flowType == CategoryKind.Exp) {
			this.activity.flowType = CategoryKind.Inc;
			paramView.setBackgroundResource(R.drawable.chart_circle_center_in);
		} else {
			this.activity.flowType = CategoryKind.Exp;
			paramView.setBackgroundResource(R.drawable.chart_circle_center_out);
		}

		// Slices are reloaded before the totals are shown, so both reflect the new flowType.
		this.activity.loadSlices();
		this.activity.showTotals();
	}
}
