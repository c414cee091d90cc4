/*
 * Takes the msg string extra from the launching intent, hands it to APushReceiver.send with the
 * codes 12 and 3, and finishes at once without showing any content.
 */
package com.zaldefen.ulifeplus.huawer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldefen.ulifeplus.APushReceiver;

import ulife.zaldefen.com.loglib.dbg;

public class HuawerNotificationActivity extends AppCompatActivity {
    private static final String TAG = "HuawerHmsMessageService";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbg.D(TAG, "HuawerNotificationActivity:"+getPackageName());
        // msg is null when the intent has no such extra, and it is still passed on.
        String msg=getIntent().getStringExtra("msg");
        dbg.D(TAG, "HuawerNotificationActivity msg:"+msg);
        APushReceiver.send(msg, 12, 3);
        finish();
    }
}
