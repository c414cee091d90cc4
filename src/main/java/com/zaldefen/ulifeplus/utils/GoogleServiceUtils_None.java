/*
 * Implements every Google-service operation as a no-op: both availability checks report false,
 * token lookup always throws, and the deletion and sign-in calls return with no effect, so callers
 * must read a false check or the exception as the service being absent.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GoogleServiceUtils_None extends GoogleServiceUtils {
    @Override
    public boolean checkGoogleApiAvailability(Context context) {
        return false;
    }

    @Override
    public String getGoogleGmsToken() throws Exception {
        throw new Exception();
    }

    @Override
    public boolean checkFcmTokenAvailability() {
        return false;
    }

    @Override
    public void deleteInstanceId() throws Exception {

    }

    @Override
    public void signInGoogleAccount(Activity activity) {

    }

    @Override
    public void handleGoogleSignInResult(Activity mActivity, int requestCode, int resultCode, Intent data) {

    }
}
