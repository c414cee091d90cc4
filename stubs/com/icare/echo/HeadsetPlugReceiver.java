// Small replacement of the com.icare.echo echo-cancellation library (not served): called members only.
package com.icare.echo;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Follows headset plugging (wired, Bluetooth, becoming noisy) and routes the sound again:
 * loudspeaker when no headset is on.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)
                || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            EchoCancel.setplayertospeaker(context);
        }
    }
}
