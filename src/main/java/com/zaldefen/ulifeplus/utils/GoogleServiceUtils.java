/*
 * Gives callers one shared Google-services helper through getUtil, which creates it lazily on
 * first use. The shown code only ever assigns GoogleServiceUtils_None to it, so every call reaches
 * that no-op variant. The two request codes are public constants for matching activity results.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class GoogleServiceUtils {

    static final String Tag = "GoogleServiceUtils";

    private static GoogleServiceUtils utils;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 100;
    public static final int GOOGLE_SIGN_IN_REQUEST = 200;

    public static GoogleServiceUtils getUtil() {
        // The class lock makes concurrent first calls share one instance instead of each creating
        // its own.
        synchronized (GoogleServiceUtils.class) {
            if (utils == null) {
                utils = new GoogleServiceUtils_None();
            }
            return utils;
        }
    }

    public abstract boolean checkGoogleApiAvailability(Context context);

    public abstract String getGoogleGmsToken() throws Exception;

    public abstract boolean checkFcmTokenAvailability();

    public abstract void deleteInstanceId() throws Exception;

    public abstract void signInGoogleAccount(Activity activity);

    public abstract void handleGoogleSignInResult(Activity mActivity, int requestCode, int resultCode, Intent data);
}
