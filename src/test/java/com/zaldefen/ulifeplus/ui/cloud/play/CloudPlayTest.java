package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.launchNext;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.loggedInWithCamera;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.rows;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.tap;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.UseApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Cloud playback: the recordings the camera uploaded, on the cloud time line; one plays and seeks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudPlayTest.RealSleep.class)
public class CloudPlayTest {
    /**
     * The list loader shows a page from the main thread only while its request is running, and
     * sleeps 500 ms on its own thread before it ends the request: that sleep takes real time here,
     * as on a phone (Robolectric's clock would only move on).
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
            } else {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    static PlatformServer server;
    static ProxySelector proxySelector;
    /** Today's midnight (s): the camera's recordings are today's. */
    static long today;

    /**
     * The storage SDK signs a recording's link as its endpoint's host without the port: such links
     * to this machine go through the stand-in server (as an HTTP proxy), which serves the storage.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        today = c.getTimeInMillis() / 1000;
        server.cloud.addRecording(StandinCamera.DEFAULT_UID, today + 3600, today + 3660, 1);
        server.cloud.addRecording(StandinCamera.DEFAULT_UID, today + 7200, today + 7320, 0);
        proxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean storage = ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) && uri.getPort() == -1;
                return Collections.singletonList(storage ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void closeScreens() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        ProxySelector.setDefault(proxySelector);
        server.stop();
    }

    /** The user's camera is listed and has a paid plan (plan 102, paid); the phone has room. */
    static Activity loggedInWithPaidPlan(String user) throws Exception {
        Activity caller = loggedInWithCamera(server, user);
        String order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createOrder",
                new JSONObject().put("username", user).put("deviceId", StandinCamera.DEFAULT_UID).put("planId", "102").toString()))
                .getJSONObject("data").getString("orderNo");
        assertTrue(server.cloud.markPaid(order));
        ShadowStatFs.registerStats(FileUtils.getMainDir(), 100000, 50000, 50000); // the phone has room
        return caller;
    }

    /**
     * The user's camera has a paid plan and two recordings today (01:00 for a minute, 02:00 for two);
     * its cloud time line is opened as the app opens it and lists them.
     */
    static CloudPlayVerticalTimeLineActivity timeLineWithTwoRecordings(String user) throws Exception {
        String uid = StandinCamera.DEFAULT_UID;
        Activity caller = loggedInWithPaidPlan(user);

        CloudPlayVerticalTimeLineActivity.startActivity(caller, uid);
        CloudPlayVerticalTimeLineActivity play = (CloudPlayVerticalTimeLineActivity) launchNext();
        RecyclerView list = play.findViewById(R.id.lr_data_list);
        waitFor("today's two recordings are not listed", () -> rows(list, R.id.tv_time).size() == 2);
        return play;
    }

    @Test
    public void cloudRecordingsShowOnTheTimeLineAndOnePlays() throws Exception {
        CloudPlayVerticalTimeLineActivity play = timeLineWithTwoRecordings("cloud@example.com");
        RecyclerView list = play.findViewById(R.id.lr_data_list);
        assertEquals(1, play.mDayTimeList.size()); // the service started today
        assertEquals("02:00:00", text(rows(list, R.id.tv_time).get(0), R.id.tv_time)); // newest first
        assertEquals("01'00\"", text(rows(list, R.id.tv_time).get(1), R.id.tv_duration));
        // the 02:00 recording is a plain one (alarm type 0), the 01:00 one motion
        assertEquals(play.getString(R.string.cloud_play_plain_recording), text(rows(list, R.id.tv_time).get(0), R.id.tv_alarm_type));
        assertEquals(play.getString(R.string.alarm_type_video_motion), text(rows(list, R.id.tv_time).get(1), R.id.tv_alarm_type));

        // a tap plays the recording from the storage; playing drives the time line on
        tap(rows(list, R.id.tv_time).get(1), R.id.ll_contain);
        TextView indicator = play.findViewById(R.id.tv_IndicateTime);
        waitFor("the recording at 01:00 did not play", () -> indicator.getText().toString().compareTo("01:00:02") >= 0
                && indicator.getText().toString().compareTo("01:01:00") <= 0);
        long centre = play.mRecyclerTimeScaleView.getCenterLineIndicateTime();
        assertTrue(centre + "", centre >= today + 3602 && centre <= today + 3660);
        CloudPlayInfo first = (CloudPlayInfo) play.mPresenter.mCameraEventSelected.getObj();
        assertEquals(today + 3600, first.getStartTime());
        assertTrue(new File(first.getFilePath()).length() > 0);

        // a tap on the other recording goes there
        tap(rows(list, R.id.tv_time).get(0), R.id.ll_contain);
        waitFor("the recording at 02:00 did not play", () -> indicator.getText().toString().compareTo("02:00:01") >= 0);
    }

    @Test
    public void theSelectedRecordingIsSavedAsAVideo() throws Exception {
        String user = "clip@example.com";
        CloudPlayVerticalTimeLineActivity play = timeLineWithTwoRecordings(user);
        RecyclerView list = play.findViewById(R.id.lr_data_list);
        tap(rows(list, R.id.tv_time).get(1), R.id.ll_contain);
        waitFor("the recording at 01:00 was not selected", () -> play.mPresenter.mCameraEventSelected != null);

        play.findViewById(R.id.tv_play_download).performClick();
        File saved = new File(FileUtils.getRecordDir(user, StandinCamera.DEFAULT_UID),
                ((CloudPlayVerticalTimeLinePresenter) play.mPresenter).getSaveName(today + 3600, 60) + ".mp4");
        String shown = play.getString(R.string.save_video_path) + saved.getAbsolutePath();
        waitFor("the video was not saved", () -> shown.equals(UseApp.lastToast()));
        File recording = new File(((CloudPlayInfo) play.mPresenter.mCameraEventSelected.getObj()).getFilePath());
        assertEquals(recording.length(), saved.length()); // the whole recording, written by the player in record mode
        assertTrue(saved.length() > 0);
    }

    /** The bell's player fetches the recording at 01:00 from the storage and plays its minute. */
    @Test
    public void theBellPlayerPlaysARecording() throws Exception {
        String user = "cloud@example.com"; // the camera's owner in this class
        Activity caller = loggedInWithPaidPlan(user);
        StartApp.knowRecordings();

        BellPlayActivity.startActivity(caller, StandinCamera.DEFAULT_UID, 0, today + 3600, today + 3660, 0);
        BellPlayActivity bell = (BellPlayActivity) launchNext();
        waitFor("the bell's player does not play the minute", () -> "01:00".equals(bell.mTvTotalTime.getText().toString()));
    }

    /**
     * The face detail opens a face's cloud recordings: the motion recording at 01:00 is listed and
     * fetched from the storage, and the app goes on running (no thread of it fails).
     */
    @Test
    public void aFacesRecordingIsFetchedWithoutAFailure() throws Exception {
        String user = "cloud@example.com"; // the camera's owner in this class
        Activity caller = loggedInWithPaidPlan(user);
        List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
        try {
            TFMessageActivityCM.startActivity(caller, "1", StandinCamera.DEFAULT_UID, 0, false, 0);
            TFMessageActivityCM messages = (TFMessageActivityCM) launchNext();
            ListView list = messages.findViewById(R.id.lv_record);
            waitFor("the face's recording is not listed", () -> list.getAdapter().getCount() == 1);
            File file = new File(FileUtils.getPlayFileCacheDir(user, StandinCamera.DEFAULT_UID), String.valueOf(today + 3600));
            waitFor("the recording is not fetched", () -> file.length() > 0);
            Thread.sleep(500); // the fetching thread hands the file on
            assertEquals("[]", failures.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTimeLineShowsItsControlsLabelled() throws Exception {
        CloudPlayVerticalTimeLineActivity play = timeLineWithTwoRecordings("look@example.com");
        java.util.List<String> blank = ScreenCheck.look(play, "cloud_play_vertical_timeline");
        // the recordings' rows (data_list_item) and the time scale's labels are drawn by layouts of their own
        blank.removeIf(v -> v.matches("(ll_contain|cb_check|iv_alarm_type|rightTvTextTime) .*"));
        assertEquals("[]", blank.toString());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
