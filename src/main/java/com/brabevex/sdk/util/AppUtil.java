/*
 * Reports whether the running package has a process in the foreground by scanning the activity
 * manager's list of running processes for one whose name equals the package name.
 */
package com.brabevex.sdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtil {

	/** True when one of this package's processes is in the foreground. */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		// No activity manager or no process list counts as background.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& p.processName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
