package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.launchNext;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.loggedInWithCamera;
import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SD-card playback on the time lines: today's recordings of the stand-in camera (plain 12:30, motion 08:00, sound 18:15). */
@RunWith(RobolectricTestRunner.class)
public class TfPlayTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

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
}
