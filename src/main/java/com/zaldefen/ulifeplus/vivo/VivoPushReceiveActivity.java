/*
 * Runs without a UI: it forwards the "msg" extra of its launching intent to APushReceiver.send and
 * finishes immediately. The static helper builds a matching intent URI for logging.
 */
package com.zaldefen.ulifeplus.vivo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldefen.ulifeplus.APushReceiver;

import ulife.zaldefen.com.loglib.dbg;

public class VivoPushReceiveActivity extends AppCompatActivity {
    private static final String TAG = "VivoPushReceiveActivity";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            dbg.D(TAG, "messageId: " + getIntent().getLongExtra("vivo_push_messageId", -1));
            String message = intent.getStringExtra("msg");
            dbg.D(TAG, "msg: " + message);
            // The extra is forwarded even when it is null; only a null intent skips the call.
            APushReceiver.send(message, 12, 7);
        }
        // Runs whether or not an intent was present, so the activity never stays on screen.
        finish();

    }
    /**
     * Builds an explicit intent for this activity with a fixed URI and a sample "msg" extra, then
     * only logs its intent-scheme string form.
     */
    public static void createUriIntentScheme(Context context) {
    Intent intent = new Intent(context, VivoPushReceiveActivity.class);
    Uri uri = Uri.parse("vpushscheme://com.vivo.push.notifysdk/detail?");
    intent.setData(uri);
    String msg = "push msg info";
    intent.putExtra("msg", msg);
    //这里会解析出一个URI地址
    String url = intent.toUri(Intent.URI_INTENT_SCHEME);
    dbg.D(TAG, "intentUri:" + url);
}
}
