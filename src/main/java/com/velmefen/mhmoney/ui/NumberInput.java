/*
 * The text a NumberPad builds: digits are appended and the back key removes the last one.
 */
package com.velmefen.mhmoney.ui;

final class NumberInput {
	private final StringBuilder text = new StringBuilder();

	final void append(String digit) {
		text.append(digit);
	}

	final void deleteLast() {
		if (text.length() > 0)
			text.deleteCharAt(text.length() - 1);
	}

	final String getText() {
		return text.toString();
	}
}
