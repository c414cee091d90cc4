// Small replacement of the com.icare.echo echo-cancellation library (not served): called members only.
package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio routing for talk-back.
 */
public class EchoCancel {

    /** Plays through the loudspeaker unless a wired or Bluetooth headset is on. */
    public static void setplayertospeaker(Context context) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.setSpeakerphoneOn(!am.isWiredHeadsetOn() && !am.isBluetoothA2dpOn());
    }
}
