/*
 * Wraps InputMethodManager to query, toggle, show and hide the soft keyboard. Most methods get the
 * manager from a Context's system service. showSoftKeyboard and hideSoftKeyboard instead fetch the
 * process-wide instance through the non-public peekInstance method by reflection, and do nothing
 * if it returns null or any step throws.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class InputUtil {
	/**
	 * 获取输入法打开的状态
	 * 
	 * @return true 打开 false关闭
	 */
	public static boolean isShowing(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Reports whether any view is active in the input method, which is not strictly the same
		// as the keyboard being on screen.
		return imm.isActive();
	}

	/**
	 * 显示或者隐藏输入法
	 */
	public static void showOrHide(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS stops this toggle from hiding a keyboard that was shown with
		// SHOW_FORCED.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 打开或关闭键盘,
	public static void setInputMethodManager(boolean isOpenInput,
			EditText et, Context ctx) {
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isOpenInput) {
			imm.showSoftInput(et, 0);
		} else {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	//强制显示键盘
	public static void showSoftKeyboard(EditText edittext) {
		try {
			Class<?> localClass = Class.forName("android.view.inputmethod.InputMethodManager");
			Method localMethod = localClass.getDeclaredMethod("peekInstance", new Class[0]);
			localClass.getDeclaredMethods();
			localMethod.setAccessible(true);
			// peekInstance is static, so it is invoked with a null receiver; a null result ends
			// the method without showing anything.
			Object localObject = localMethod.invoke(null, new Object[0]);

			if (localObject == null) {
				return;
			}

			InputMethodManager localInputMethodManager = (InputMethodManager) localObject;
			if (localInputMethodManager != null) {
				// Focus is requested first because showSoftInput only acts on the view that has
				// input focus.
				edittext.requestFocus();
				localInputMethodManager.showSoftInput(edittext, 0);
			}
		} catch (Exception localException) {
		}
	}

	//强制键盘隐藏
	public static void hideSoftKeyboard(EditText edittext) {
		try {
			Class<?> localClass = Class.forName("android.view.inputmethod.InputMethodManager");
			Method localMethod = localClass.getDeclaredMethod("peekInstance", new Class[0]);
			localClass.getDeclaredMethods();
			localMethod.setAccessible(true);
			Object localObject = localMethod.invoke(null, new Object[0]);

			if (localObject == null) {
				return;
			}

			InputMethodManager localInputMethodManager = (InputMethodManager) localObject;
			if (localInputMethodManager != null
					&& localInputMethodManager.isActive(edittext)) {
				IBinder binder = edittext.getWindowToken();
				localInputMethodManager.hideSoftInputFromWindow(binder, 0);
			}
		} catch (Exception localException) {
		}
	}

	//隐藏键盘
	public static void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			// getApplicationWindowToken lets any view in the window close the keyboard, not only
			// the focused field.
			inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
}
