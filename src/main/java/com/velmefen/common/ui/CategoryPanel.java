package com.velmefen.common.ui;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velmefen.mhmoney.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date panel: a date picker set by setDate; "done" reports the date (with the time of day of the
 * date it was set to) under "date".
 */
public class CategoryPanel extends KeyboardUtil {
	private final Calendar calendar = Calendar.getInstance();
	private DatePicker datePicker;

	public CategoryPanel(Activity activity, TextView target, LoadCallback callback) {
		super(activity, target, callback);
	}

	@Override
	public void init() {
		super.init();
		hideManageButton();
		datePicker = new DatePicker(activity);
		datePicker.setId(R.id.dpPanelDate);
		addView(datePicker);
	}

	public void setDate(Date date) {
		calendar.setTime(date);
	}

	@Override
	public void refresh() {
		super.refresh();
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void storeResult() {
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		result.put("date", calendar.getTime());
	}
}
