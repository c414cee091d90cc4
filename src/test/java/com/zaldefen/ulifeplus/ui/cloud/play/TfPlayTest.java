package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.launchNext;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.loggedInWithCamera;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.rows;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.tap;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.bell.DoublePlayActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** SD-card playback on the time lines: today's recordings of the stand-in camera (plain 12:30, motion 08:00, sound 18:15). */
@RunWith(RobolectricTestRunner.class)
public class TfPlayTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @After
    public void closeScreens() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The TF time line (the device list's TF button) counts the motion and the sound recording as today's alarms. */
    @Test
    public void theTfTimeLineCountsTodaysAlarms() throws Exception {
        StandinCamera.find(StandinCamera.DEFAULT_UID).newSdCard();
        Activity caller = loggedInWithCamera(server, "sd@example.com");
        TFPlayVerticalTimeLineActivity.startActivity(caller, StandinCamera.DEFAULT_UID);
        TFPlayVerticalTimeLineActivity tf = (TFPlayVerticalTimeLineActivity) launchNext();
        String two = String.format(tf.getString(R.string.today_total_alarm), 2);
        waitFor("today's two alarms are not counted", () -> two.equals(((TextView) tf.findViewById(R.id.tv_total)).getText().toString()));
        assertEquals(3, tf.mNormalEvents.size() + tf.mAlarmEvents.size());
    }

    /** The playback screen in SD-card mode offers the camera's three days with recordings side by side, today marked. */
    @Test
    public void thePlaybackScreenOffersTheDaysWithRecordings() throws Exception {
        StandinCamera.find(StandinCamera.DEFAULT_UID).newSdCard();
        Activity caller = loggedInWithCamera(server, "sd@example.com");
        CloudPlayActivity.startActivity(caller, StandinCamera.DEFAULT_UID, 0, CloudPlayContract.CurrentPlayMode_BackPlay,
                CloudPlayContract.BackPlayMode_TFCard, false, true, -1L);
        RecyclerView days = launchNext().findViewById(R.id.rl_time_select);
        waitFor("the three days are not listed", () -> days.getAdapter().getItemCount() == 3);
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 480, 100);
        assertEquals(3, days.getChildCount()); // all on the screen at once
        assertEquals(new SimpleDateFormat("MM/dd", Locale.US).format(new Date()), ((TextView) days.getChildAt(2).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, days.getChildAt(2).findViewById(R.id.iv).getVisibility());
    }

    /** The camera has a new SD card and is listed and connected, as it is while the messages show; the phone has room. */
    private static Activity connectedWithSdCard() throws Exception {
        StandinCamera.find(StandinCamera.DEFAULT_UID).newSdCard();
        Activity caller = loggedInWithCamera(server, "sd@example.com");
        StartApp.knowRecordings();
        ShadowStatFs.registerStats(FileUtils.getMainDir(), 100000, 50000, 50000);
        waitFor("the camera does not connect", () -> DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID).getConnection().isConnected());
        return caller;
    }

    /** The two-lens player, opened for a bell message at 08:00, downloads that minute's recording from the SD card and plays it. */
    @Test
    public void theTwoLensPlayerPlaysADownloadedClip() throws Exception {
        Activity caller = connectedWithSdCard();
        long eight = StandinCamera.dayStart(System.currentTimeMillis() / 1000) + 8 * 3600;
        DoublePlayActivity.startActivity(caller, StandinCamera.DEFAULT_UID, 0, eight, eight + 12, 1);
        DoublePlayActivity two = (DoublePlayActivity) launchNext();
        waitFor("the clip does not play", () -> "01:00".equals(two.mTvTotalTime0.getText().toString()));
    }

    /** A bell message a few seconds before the SD card's recording at 08:00 plays that recording. */
    @Test
    public void theBellPlayerPlaysTheRecordingThatStartsJustAfterTheMessage() throws Exception {
        Activity caller = connectedWithSdCard();
        long eight = StandinCamera.dayStart(System.currentTimeMillis() / 1000) + 8 * 3600;
        BellPlayActivity.startActivity(caller, StandinCamera.DEFAULT_UID, 0, eight - 3, eight + 12, 1);
        BellPlayActivity bell = (BellPlayActivity) launchNext();
        waitFor("the recording at 08:00 does not play", () -> "01:00".equals(bell.mTvTotalTime.getText().toString()));
    }

    /** The two-lens player, opened for a bell message a few seconds before the recording at 08:00, plays that recording. */
    @Test
    public void theTwoLensPlayerPlaysTheRecordingThatStartsJustAfterTheMessage() throws Exception {
        Activity caller = connectedWithSdCard();
        long eight = StandinCamera.dayStart(System.currentTimeMillis() / 1000) + 8 * 3600;
        DoublePlayActivity.startActivity(caller, StandinCamera.DEFAULT_UID, 0, eight - 3, eight + 12, 1);
        DoublePlayActivity two = (DoublePlayActivity) launchNext();
        waitFor("the recording at 08:00 does not play", () -> "01:00".equals(two.mTvTotalTime0.getText().toString()));
    }

    /** The players opened for a camera that is no longer in the list close without a crash. */
    @Test
    public void thePlayersCloseForACameraNoLongerListed() throws Exception {
        Activity caller = loggedInWithCamera(server, "sd@example.com");
        long eight = StandinCamera.dayStart(System.currentTimeMillis() / 1000) + 8 * 3600;
        BellPlayActivity.startActivity(caller, "removed-camera", 0, eight, eight + 12, 1);
        assertTrue(launchNext().isFinishing());
        DoublePlayActivity.startActivity(caller, "removed-camera", 0, eight, eight + 12, 1);
        assertTrue(launchNext().isFinishing());
        StartApp.closeScreens();
    }

    /** The playing alarm recording is deleted from the SD card: the TF time line drops its row and counts one alarm. */
    @Test
    public void aDeletedRecordingLeavesTheTfTimeLine() throws Exception {
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        camera.newSdCard();
        Activity caller = loggedInWithCamera(server, "sd@example.com");
        TFPlayVerticalTimeLineActivity.startActivity(caller, StandinCamera.DEFAULT_UID);
        TFPlayVerticalTimeLineActivity tf = (TFPlayVerticalTimeLineActivity) launchNext();
        TextView total = tf.findViewById(R.id.tv_total);
        String two = String.format(tf.getString(R.string.today_total_alarm), 2);
        waitFor("today's two alarms are not counted", () -> two.equals(total.getText().toString()));
        RecyclerView list = tf.findViewById(R.id.lr_data_list);
        tap(rows(list, R.id.tv_time).get(0), R.id.ll_contain); // plays the newest alarm (18:15)

        tf.findViewById(R.id.tv_play_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        long today = StandinCamera.dayStart(System.currentTimeMillis() / 1000);
        waitFor("the camera did not delete the recording", () -> camera.recordings(today, today + 24 * 3600, -1).size() == 2);
        String one = String.format(tf.getString(R.string.today_total_alarm), 1);
        waitFor("the deleted recording is still counted", () -> one.equals(total.getText().toString()));
        assertEquals(1, rows(list, R.id.tv_time).size());
        assertFalse("the loading stays shown", LoadingDialog.isDialogShowing());
    }
}
