package com.zaldefen.ulifeplus.ui.play.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.zaldefen.ulifeplus.utils.LoadingDialog;

import io.reactivex.disposables.Disposable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live screen's TF tab: a camera that plays back from its SD card (ethernet type 5). */
public class LiveTfPlayTest extends LiveScreenTestBase {
    @Rule
    public TestName test = new TestName();

    /** A camera (1), or the doorbell (15) or battery bell (6) for the test that says so. */
    @Override
    protected int deviceType() {
        return test.getMethodName().contains("Doorbell") ? 15 : test.getMethodName().contains("BatteryBell") ? 6 : 1;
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

    private LiveTFPlayVerticalTimeLineFragment tf() {
        return (LiveTFPlayVerticalTimeLineFragment) ((LiveCloudTFActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag(LiveTFPlayVerticalTimeLineFragment.class.getSimpleName());
    }

    private static int asked(String prefix) {
        synchronized (camera()) {
            return (int) camera().received.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    /** The phone's network changes after the day was read: the camera reconnects, the day's paging goes on from what is held, no alarm twice. */
    @Test
    public void aReconnectAfterTheDayWasReadListsNoAlarmTwice() throws Exception {
        theTfTabCountsTodaysAlarms();
        LiveTFPlayVerticalTimeLineFragment tf = tf();
        int alarms = tf.mAlarmEventList.size();
        int pages = asked("getRecDayEventRefresh:");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("the day paged again", () -> asked("getRecDayEventRefresh:") >= pages + 2 && tf.HandleGetRecDay == LiveTFPlayVerticalTimeLineFragment.GET_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(alarms, tf.mAlarmEventList.size());
        assertEquals(String.format(tf.getString(R.string.today_total_alarm), 2), ((TextView) tf.getView().findViewById(R.id.tv_total)).getText().toString());
    }

    /** A listed recording, deleted: the camera deletes it, the loading closes, and the list counts one alarm less. */
    @Test
    public void aDeletedRecordingLeavesTheListAndTheLoadingCloses() throws Exception {
        theTfTabCountsTodaysAlarms();
        LiveTFPlayVerticalTimeLineFragment tf = tf();
        tf.getView().findViewById(R.id.ll_contain).performClick();
        long today = StandinCamera.dayStart(System.currentTimeMillis() / 1000);
        int recordings = camera().recordings(today, today + 24 * 3600, -1).size();
        tf.getView().findViewById(R.id.tv_play_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await("the camera deletes the recording", () -> camera().recordings(today, today + 24 * 3600, -1).size() == recordings - 1);
        String one = String.format(tf.getString(R.string.today_total_alarm), 1);
        await("the deleted recording is still counted", () -> one.equals(((TextView) tf.getView().findViewById(R.id.tv_total)).getText().toString()));
        assertFalse("the loading stays shown", LoadingDialog.isDialogShowing());
    }

    /** The battery bell (6) is kept awake while its TF tab shows; behind the live tab the wake loop stops, and it runs again when the tab shows again. */
    @Test
    public void theBatteryBellIsKeptAwakeOnlyWhileItsTfTabShows() throws Exception {
        camera().newSdCard();
        PlayActivityCM.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), StandinCamera.DEFAULT_UID, 0);
        LiveCloudTFActivity activity = (LiveCloudTFActivity) openStarted();
        activity.findViewById(R.id.tv_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveTFPlayVerticalTimeLineFragment tf = tf();
        await("the wake loop runs", () -> tf.keepAliveDisposable != null && !tf.keepAliveDisposable.isDisposed());
        Disposable loop = tf.keepAliveDisposable;
        activity.findViewById(R.id.tv_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tf.isHidden());
        assertTrue("the wake loop runs on behind the live tab", loop.isDisposed());
        activity.findViewById(R.id.tv_playback).performClick();
        await("the wake loop runs again", () -> tf.keepAliveDisposable != null && !tf.keepAliveDisposable.isDisposed());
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
