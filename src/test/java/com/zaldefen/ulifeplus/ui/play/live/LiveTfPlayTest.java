package com.zaldefen.ulifeplus.ui.play.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The live screen's TF tab: a camera that plays back from its SD card (ethernet type 5). */
public class LiveTfPlayTest extends LiveScreenTestBase {
    @Override
    protected int deviceType() {
        return 1;
    }

    /** What the camera reports: ethernet type 5 (cap 0), an SD card (11) and motion detection (29). */
    @Override
    protected String deviceCap() {
        int[] v = new int[53];
        v[0] = 5;
        v[11] = v[29] = 1;
        StringBuilder caps = new StringBuilder();
        for (int x : v) {
            caps.append(caps.length() > 0 ? "," : "").append(x);
        }
        return caps.toString();
    }

    /** Playback opens the TF time line, which counts today's motion and sound recordings as alarms. */
    @Test
    public void theTfTabCountsTodaysAlarms() throws Exception {
        camera().newSdCard();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivityCM.startActivity(host, StandinCamera.DEFAULT_UID, 0);
        LiveCloudTFActivity activity = (LiveCloudTFActivity) openStarted();
        activity.findViewById(R.id.tv_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tf = activity.getSupportFragmentManager().findFragmentByTag(LiveTFPlayVerticalTimeLineFragment.class.getSimpleName());
        assertTrue("the TF time line shows", tf != null && tf.isVisible());
        String two = String.format(tf.getString(R.string.today_total_alarm), 2);
        await("today's two alarms are not counted", () -> two.equals(((TextView) tf.getView().findViewById(R.id.tv_total)).getText().toString()));
    }

    /** A listed SD recording, tapped, plays: the time line's indicator moves on past its start. */
    @Test
    public void aListedRecordingPlaysPastItsStart() throws Exception {
        theTfTabCountsTodaysAlarms();
        Fragment tf = ((LiveCloudTFActivity) screen.get()).getSupportFragmentManager().findFragmentByTag(LiveTFPlayVerticalTimeLineFragment.class.getSimpleName());
        View listed = tf.getView().findViewById(R.id.ll_contain);
        String start = ((TextView) listed.findViewById(R.id.tv_time)).getText().toString();
        listed.performClick();
        TextView indicator = tf.getView().findViewById(R.id.tv_IndicateTime);
        await("the indicator stays at " + start, () -> indicator.getText().toString().compareTo(start) > 0);
    }
}
