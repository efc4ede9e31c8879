/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager taken from the
 * given context. Opening both requests input for the view and toggles the keyboard. Closing hides
 * it by the field's window token, so it only acts while the view is attached to a window.
 */
package com.brameria.scarsale.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘操作
 */
public class KeyBoardUtils {

	// 打开软件盘
	public static void openKeyBoard(EditText editText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		// 第一个参数为强制打开键盘显示状态
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	// 关闭软键盘
	public static void closeKeyBoard(EditText editText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
