/*
 * Makes a text field show lowercase ASCII letters as uppercase. Each letter in LOWER is paired
 * with the letter at the same index in UPPER, and only the display changes, not the stored text.
 * It also builds a hint in a smaller font size.
 */
package com.brameria.scarsale.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ReplacementTransformationMethod;
import android.text.style.AbsoluteSizeSpan;

/**
 * 输入框小写字母显示为大写
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}

	/** 较小字号（14dp）的提示文字 **/
	public static CharSequence setHintTextSize(String hint) {
		SpannableString ss = new SpannableString(hint);
		// The argument true makes 14 a dip size, and the span covers the whole hint from 0 to its
		// length.
		ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
