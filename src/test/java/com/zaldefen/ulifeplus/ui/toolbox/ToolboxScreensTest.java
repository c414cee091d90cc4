/*
 * Opens the toolbox, then its QR code setup, and checks that neither screen has a blank control,
 * before and after the setup moves from its start step to the reset step. The blank check comes
 * from ScreenCheck.blankControls, filtered by blank so the settings rows' right-hand parts that
 * may be empty are not counted. A platform server started for the class supplies the login that
 * opens the toolbox. The config qualifier fixes a 360 by 900 dp screen for every test here.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.logIn;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The toolbox and its QR code setup: controls labelled, the setup's steps one at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ToolboxScreensTest {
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
    public void theToolboxRowsAndTheQrSetupShowTheirControls() throws Exception {
        // The toolbox is reached after login, so a session is made first.
        logIn(server, "toolbox@example.com");
        // setup takes the activity through create, start and resume so its rows are inflated and
        // filled.
        Activity toolbox = Robolectric.buildActivity(ToolboxActivityCM.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolboxActivityCM.class)).setup().get();
        // An empty list means no control reported blank.
        assertEquals(new ArrayList<String>(), blank(toolbox));
        toolbox.findViewById(R.id.itv_qr_code_configuration).performClick();
        // next picks up the screen the QR row started.
        QRCodeConfigActivity qr = next(QRCodeConfigActivity.class);
        assertEquals(new ArrayList<String>(), blank(qr));
        assertTrue(qr.findViewById(R.id.btn_begin_config).isShown());
        qr.findViewById(R.id.btn_begin_config).performClick();
        // Runs the main looper's queued work so the step change triggered by the click is applied
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the reset step replaces the start
        assertTrue(qr.findViewById(R.id.btn_next).isShown());
        // The start button is hidden once the reset step shows.
        assertEquals(false, qr.findViewById(R.id.btn_begin_config).isShown());
        assertEquals(new ArrayList<String>(), blank(qr));
    }

    /** Blank controls less the settings row's own right-hand parts, which the code fills when it has a value. */
    static List<String> blank(Activity activity) {
        // Copied into a new list so removeAll works whatever kind of list blankControls returns.
        List<String> blank = new ArrayList<>(ScreenCheck.blankControls(activity));
        // removeAll drops every equal entry, so all of a screen's empty right-hand parts go, not
        // only the first pair.
        blank.removeAll(Arrays.asList("iv_right_pic (shows nothing)", "tv_right_text (shows nothing)"));
        return blank;
    }
}
