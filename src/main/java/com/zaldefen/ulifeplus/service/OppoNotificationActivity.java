/*
 * Opened from a notification, it reads the string extra msg and forwards it to APushReceiver.send
 * with source code 12 and the value 6. It then finishes at once without setting any layout.
 */
package com.zaldefen.ulifeplus.service;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldefen.ulifeplus.APushReceiver;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 拉起APP的页面  oppo
 */
public class OppoNotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbg.D("OppoPushReceiver","OppoNotificationActivity:"+getPackageName());
        String msg = getIntent().getStringExtra("msg");
        dbg.D("OppoPushReceiver","OppoNotificationActivity msg:"+msg);
        // 12: OPPO推送
        APushReceiver.send(msg, 12,6);
        finish();
    }
}
