/*
 * Cached row views, plus the key and position of the person last bound to the row.
 */
package com.velmefen.mhmoney.activity;

import android.widget.Button;
import android.widget.TextView;

final class PersonRowHolder {
	TextView titleView;
	Button deleteButton;
	String key;
	int position;
}
