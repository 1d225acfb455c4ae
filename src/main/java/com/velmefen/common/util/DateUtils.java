/*
 * The app's general helpers, despite the name: string resources, dates, amounts, validation of the
 * sync account fields, field and view states, network and update state, and the server's error
 * replies. Resources come from the application context (MWApp).
 *
 * Dates kept in the database, in JSON and as labels use one pattern (formatDate/parseDate without a
 * pattern): yyyy-MM-dd HH:mm:ss.
 */
package com.velmefen.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;

import com.velmefen.common.app.MWApp;
import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtils {
	/** Pattern of the date shown on the edit screens. */
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DateUtils() {
	}

	// ---- resources

	public static String getString(int resId) {
		return MWApp.getContext().getString(resId);
	}

	public static int getColor(int resId) {
		return MWApp.getContext().getResources().getColor(resId);
	}

	// ---- dates

	public static Date parseDate(String text) {
		return parseDate(DEFAULT_PATTERN, text);
	}

	/** The date, or null when the text is null or does not match the pattern. */
	public static Date parseDate(String pattern, String text) {
		return parseDate(pattern, text, null);
	}

	/** The date, or the fallback when the text is null or does not match the pattern. */
	public static Date parseDate(String pattern, String text, Date fallback) {
		if (text == null)
			return fallback;
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return fallback;
		}
	}

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(Date date) {
		return format(DEFAULT_PATTERN, date);
	}

	public static String formatInZone(String pattern, Date date, String timeZone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone(timeZone));
		return format.format(date);
	}

	/** Now, moved by that many days. */
	public static Date addDays(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** Calendar days from the first date to the second (the unit "D", the only one used). */
	public static int dateDiff(Date from, Date to, String unit) {
		return (int) Math.round((startOfDay(to) - startOfDay(from)) / 86400000.0);
	}

	private static long startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** Days in a month, with the year and month as java.util.Date counts them (1900-based, 0-based). */
	public static int getDaysInMonth(int year, int month) {
		return new Date(year, month + 1, 0).getDate();
	}

	// ---- numbers and text

	/** Two decimals, no grouping: 1234.5 gives "1234.50". */
	public static String formatAmount(double amount) {
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
	}

	public static int[] toIntArray(String[] values) {
		int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = Integer.parseInt(values[i].trim());
		return result;
	}

	/** True for null, empty or only spaces. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** The first part of the text that matches the regex, or "". */
	public static String findMatch(String regex, String text) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		return matcher.find() ? matcher.group() : "";
	}

	// ---- validation of the sync account fields: "" when valid, else the message to show

	public static String validateEmail(String email) {
		if (isBlank(email))
			return getString(R.string.mw_email_empty);
		return Patterns.EMAIL_ADDRESS.matcher(email).matches() ? "" : getString(R.string.mw_email_invalid);
	}

	public static String validatePassword(String password) {
		if (isBlank(password))
			return getString(R.string.mw_password_empty);
		return password.length() >= 6 && password.length() <= 20 ? "" : getString(R.string.mw_password_length);
	}

	public static String validateNickName(String nickName) {
		if (isBlank(nickName))
			return getString(R.string.mw_nickname_empty);
		return nickName.length() >= 2 && nickName.length() <= 20 ? "" : getString(R.string.mw_nickname_length);
	}

	// ---- views

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float pxToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Makes a form field the one being edited (selected look, focus, soft keyboard) or ends its
	 * editing (normal look, no focus, keyboard hidden).
	 */
	public static void setFieldActive(View field, boolean active) {
		field.setSelected(active);
		if (active) {
			field.requestFocus();
			KeyboardUtil.showKeyboard(field);
		} else {
			field.clearFocus();
			KeyboardUtil.hide(field);
		}
	}

	/** Ends the editing of a row: its label and its field lose the selected look. */
	public static void finishEdit(View label, View field) {
		label.setSelected(false);
		field.setSelected(false);
	}

	/** Asks for confirmation; OK runs the listener. */
	public static void confirmAndRun(Activity activity, DialogInterface.OnClickListener onConfirm) {
		new AlertDialog.Builder(activity).setMessage(R.string.mw_confirm_run)
				.setPositiveButton(R.string.ok, onConfirm).setNegativeButton(R.string.cancel, null).show();
	}

	// ---- environment

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) MWApp.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether an update check is running. */
	public static boolean isBusy() {
		return UpdateDialog.busy;
	}

	/** Whether the user chose to skip the version the last update check offered. */
	public static boolean isUpdateSkipped() {
		return UpdateDialog.offeredVersion != null && UpdateDialog.offeredVersion.equals(MWApp.getContext()
				.getSharedPreferences(UpdateDialog.PREFS, 0).getString(UpdateDialog.SKIPPED_VERSION, ""));
	}

	/** The exception for a failed server call: the reply's ErrorMessage, or the reply itself. */
	public static DataException parseException(String reply) {
		String message = reply;
		try {
			message = new JSONObject(reply).getString("ErrorMessage");
		} catch (JSONException e) {
			// not the server's error object: the reply text is the message
		}
		return new DataException(message);
	}
}
