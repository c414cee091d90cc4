package ulife.zaldefen.com.loglib;

import android.util.Log;

/**
 * The app's logger. Debug lines go to logcat only while {@link #debuggable} is on; errors always do.
 */
public class dbg {
	public static boolean debuggable = true;
	private static final String TAG = "ulife";

	public static void D(String tag, String msg) {
		if (debuggable) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		D(tag, msg);
	}

	public static void d(String msg) {
		D(TAG, msg);
	}

	public static void E(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		E(tag, msg);
	}
}
