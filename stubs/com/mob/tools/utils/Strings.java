// Stand-in for Mob's com.mob.tools.utils.Strings: a string resource of the running application.
package com.mob.tools.utils;

import android.app.Application;

public class Strings {

    public static String getString(int resId) {
        try {
            // The application that is running; Mob's own context is not set up here.
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getString(resId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
