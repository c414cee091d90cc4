package com.zaldefen.ulifeplus.ui.play.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.zaldefen.ulifeplus.ui.play.detection.DetectionTFPlayFragment;
import com.zaldefen.ulifeplus.ui.play.detection.DetectionToolActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualTFPlayFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;

/** The live screen's TF tab: a camera that plays back from its SD card (ethernet type 5). */
public class LiveTfPlayTest extends LiveScreenTestBase {
    @Rule
    public TestName test = new TestName();

    /** A camera (1), or the doorbell (15) for the test that says so. */
    @Override
    protected int deviceType() {
        return test.getMethodName().contains("Doorbell") ? 15 : 1;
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

    /** The landscape time line holds the day's plain recordings and alarms as the portrait one does. */
    @Test
    public void theLandscapeTimeLineHoldsTheSameRecordingsAsThePortraitOne() throws Exception {
        theTfTabCountsTodaysAlarms();
        LiveTFPlayVerticalTimeLineFragment tf = (LiveTFPlayVerticalTimeLineFragment) ((LiveCloudTFActivity) screen.get())
                .getSupportFragmentManager().findFragmentByTag(LiveTFPlayVerticalTimeLineFragment.class.getSimpleName());
        assertTrue(tf.mRecyclerTimeScaleView.getLastNormalEventStartTime() > 0);
        assertEquals(tf.mRecyclerTimeScaleView.getLastNormalEventStartTime(), tf.mRtsLandscape.getLastNormalEventStartTime());
        assertEquals(tf.mRecyclerTimeScaleView.getLastAlarmEventEndTime(), tf.mRtsLandscape.getLastAlarmEventEndTime());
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

    /** The doorbell's Playback tab pages the day's plain recordings, then its alarms, and plays a listed one. */
    @Test
    public void theDoorbellsPlaybackTabListsTodaysAlarmsAndPlaysOne() throws Exception {
        camera().newSdCard();
        VisualActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), StandinCamera.DEFAULT_UID, 0);
        VisualActivity activity = (VisualActivity) openStarted();
        activity.findViewById(R.id.tv_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tf = activity.getSupportFragmentManager().findFragmentByTag(VisualTFPlayFragment.class.getSimpleName()).getView();
        String two = String.format(activity.getString(R.string.today_total_alarm), 2);
        await("today's two alarms are not listed", () -> two.equals(((TextView) tf.findViewById(R.id.tv_total)).getText().toString()));
        View listed = tf.findViewById(R.id.ll_contain);
        String start = ((TextView) listed.findViewById(R.id.tv_time)).getText().toString();
        listed.performClick();
        TextView indicator = tf.findViewById(R.id.tv_IndicateTime);
        await("the indicator stays at " + start, () -> indicator.getText().toString().compareTo(start) > 0);
    }

    /** The detection tool's TF tab: a listed SD recording, tapped, is asked of the camera, so it plays. */
    @Test
    public void theDetectionToolsTfTabPlaysATappedRecording() throws Exception {
        camera().newSdCard();
        DetectionToolActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), StandinCamera.DEFAULT_UID, DetectionToolActivity.TYPE_TF);
        DetectionToolActivity activity = (DetectionToolActivity) openStarted();
        View tf = activity.getSupportFragmentManager().findFragmentByTag(DetectionTFPlayFragment.class.getSimpleName()).getView();
        await("a recording is listed", () -> tf.findViewById(R.id.ll_contain) != null);
        assertFalse(received("setLocalStoreCfg:"));
        tf.findViewById(R.id.ll_contain).performClick();
        await("the camera is not asked to play it", () -> received("setLocalStoreCfg:"));
    }
}
