package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldefen.ulifeplus.c.f;
import com.zaldefen.ulifeplus.f.j0;

import ulife.zaldefen.com.loglib.a_2;

public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onTokenRefresh() {
        // While j0.Y() returns false, a refreshed token is neither fetched nor saved.
        if(!j0.Y()) {
            return;
        }
        // Any exception while fetching or saving is printed and swallowed, so none escapes the
        // refresh callback.
        try {
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            a_2.a("InstanceIDService", "Refreshed token: " + refreshedToken);
            saveToken(refreshedToken);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveToken(String token) {
        f.o0().a1(1, token);
    }
}
