package com.jalmerix.videoeditoreasy.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field take an edit only when the whole text after it is an integer from min to
 * max; other edits are dropped.
 */
public class InputFilterMinMax implements InputFilter {

	private final int min, max;

	public InputFilterMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		try {
			int value = Integer.parseInt(result);
			if (value >= min && value <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number: dropped below
		}
		return "";
	}
}
