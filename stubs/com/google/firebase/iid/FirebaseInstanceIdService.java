// Stand-in for Firebase's removed FirebaseInstanceIdService (the rest of Firebase messaging/iid 20.0.1 is served): nothing calls onTokenRefresh unless a test does.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
