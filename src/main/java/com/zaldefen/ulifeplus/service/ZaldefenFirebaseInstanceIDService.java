/*
 * Handles Firebase instance ID token refreshes. When Utils.isGoogleSupport allows it, it fetches
 * the current token and registers it through PlatModule, and any exception while fetching or
 * registering is only printed.
 */
package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onTokenRefresh() {
        // While Utils.isGoogleSupport() returns false, a refreshed token is neither fetched nor saved.
        if(!Utils.isGoogleSupport()) {
            return;
        }
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            dbg.d("InstanceIDService", "Refreshed token: " + refreshedToken);
            saveToken(refreshedToken);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveToken(String token) {
        // The platform code 1 is fixed, so every token from this service is registered under that
        // code. Whatever getToken returned, including null, is passed through unchanged.
        PlatModule.getModule().registPush(1, token);
    }
}
