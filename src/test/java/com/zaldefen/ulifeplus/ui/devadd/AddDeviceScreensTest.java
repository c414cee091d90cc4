/*
 * Robolectric tests that log in against a PlatformServer started on this machine, open the
 * device-type picker, click through to each add-device screen and check that no drawn control is
 * empty. The server is started once for the class and shared by every test, and each test logs in
 * as a user of its own. After each test, StartApp.closeScreens runs. The fixed 360x640 dp
 * qualifiers and native graphics mode let Robolectric really draw each screen, so ScreenCheck has
 * pixels to check and the images stay comparable from run to run.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import static com.zaldefen.ulifeplus.StartApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoDeviceActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The add-device screens as the add button opens them: each shows its controls, labelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AddDeviceScreensTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before the first test of the class, and reused by every login below.
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        server.stop();
    }

    @After
    public void closeScreens() {
        // JUnit runs this after every test, including one that failed, so the next test does not
        // start with the previous test's screens.
        StartApp.closeScreens();
    }

    /** The screen drawn to /tmp/NAME.png (to look at) and its controls that show nothing, less the ones named. */
    static List<String> blank(Activity screen, String name, String... setLater) throws Exception {
        // ScreenCheck.look does the drawing and the checking. Callers compare the list's toString
        // with "[]", so a pass is an empty list, and a failure prints the names of the empty
        // controls in the assertion message.
        return ScreenCheck.look(screen, name, setLater);
    }

    @Test
    public void typePickerQrCodeQuestionAndWifiSelectShowTheirControls() throws Exception {
        // The static login helper from AddDeviceTest drives the splash with a saved login and
        // checks that the main screen follows.
        AddDeviceTest.logIn(server, "screens@example.com");
        // StartApp.launch returns a plain Activity, so the cast assumes the launched screen is the
        // picker of the intent.
        SelectDevTypeActivityCM picker = (SelectDevTypeActivityCM) StartApp.launch(
                new Intent(RuntimeEnvironment.getApplication(), SelectDevTypeActivityCM.class));
        assertEquals("[]", blank(picker, "add_picker").toString());

        // The next call takes the screen the click started and opens it as the class named.
        picker.findViewById(R.id.tv_5810).performClick();
        ConfirmQRCodeActivity qr = next(ConfirmQRCodeActivity.class);
        assertEquals("[]", blank(qr, "add_confirm_qr").toString());

        // "No QR code" opens the Wi-Fi screen, which moves its next button down (RelativeLayout params)
        qr.findViewById(R.id.btn_no_code).performClick();
        WifiSelectActivityCM wifi = next(WifiSelectActivityCM.class);
        // Checked before the blank check, so a different layout parent fails here rather than as a
        // drawing difference.
        assertTrue(wifi.findViewById(R.id.btn_step_notice).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        assertEquals("[]", blank(wifi, "add_wifi_select").toString());
    }

    @Test
    public void pairStepsAndIdEntryShowTheirControls() throws Exception {
        AddDeviceTest.logIn(server, "steps@example.com");
        SelectDevTypeActivityCM picker = (SelectDevTypeActivityCM) StartApp.launch(
                new Intent(RuntimeEnvironment.getApplication(), SelectDevTypeActivityCM.class));
        // The picker built above stays usable after a click, and this test reuses it for a second
        // route further down.
        picker.findViewById(R.id.tv_5811).performClick();
        // Glide loads the device's animated picture into iv_pic; a camera is told of its reset button
        AddNoticeActivity notice = next(AddNoticeActivity.class);
        // The tip must be exactly the reset_tip resource, not merely non-empty.
        assertEquals(notice.getString(R.string.reset_tip), ((TextView) notice.findViewById(R.id.tv_tip)).getText().toString());
        // iv_pic is passed as set later, so its empty state at draw time is not reported.
        assertEquals("[]", blank(notice, "add_notice", "iv_pic").toString());

        // Back on the same picker instance; the notice opened above is left open and closed by
        // closeScreens after the test.
        picker.findViewById(R.id.tv_5844).performClick();
        AddByIdNoticeActivity byId = next(AddByIdNoticeActivity.class);
        // here too Glide loads the picture into iv_pic
        assertEquals("[]", blank(byId, "add_by_id", "iv_pic").toString());
        // The by-ID notice's step button leads to the scanner, and the scanner's manual link leads
        // to the ID entry screen.
        byId.findViewById(R.id.btn_step_notice).performClick();
        ZxingCaptureActivity scanner = next(ZxingCaptureActivity.class);
        assertEquals("[]", blank(scanner, "add_scan").toString());
        scanner.findViewById(R.id.tv_manual).performClick();
        assertEquals("[]", blank(next(ManuallyAddDeviceActivity.class), "add_manual").toString());
        // the frame's code screen: its scan control and code field
        picker.findViewById(R.id.tv_vphoto_suit).performClick();
        assertEquals("[]", blank(next(AddVphotoDeviceActivity.class), "add_vphoto").toString());
    }

    /** A 4G camera's add screen names its 4G mode in the list of add modes. */
    @Test
    public void the4gModeIsNamedInTheListOfAddModes() throws Exception {
        AddDeviceTest.logIn(server, "fourg@example.com");
        SelectDevTypeActivityCM picker = (SelectDevTypeActivityCM) StartApp.launch(
                new Intent(RuntimeEnvironment.getApplication(), SelectDevTypeActivityCM.class));
        picker.findViewById(R.id.tv_4g).performClick();
        AddNoticeActivity notice = next(AddNoticeActivity.class);
        // The position of value 11 in the notice's list of add modes, or -1 if the list does not
        // hold it.
        int row = notice.addTypeList.indexOf(11);
        // A detached RecyclerView with a LinearLayoutManager serves only as the parent for
        // creating one row, so the row is built and bound by hand without laying out the whole
        // list.
        RecyclerView list = new RecyclerView(notice);
        list.setLayoutManager(new LinearLayoutManager(notice));
        // The row's view type comes from the adapter for that position, so the holder has the
        // layout the adapter would use there.
        RecyclerView.ViewHolder holder = notice.mCommonAdapter.onCreateViewHolder(list, notice.mCommonAdapter.getItemViewType(row));
        notice.mCommonAdapter.onBindViewHolder(holder, row);
        assertEquals(notice.getString(R.string.add_4g), ((TextView) holder.itemView.findViewById(R.id.tv_text)).getText().toString());
    }

    /** The add-failed screen: its first button leaves the screen, and says so. */
    @Test
    public void addFailedScreenOffersExit() throws Exception {
        AddDeviceTest.logIn(server, "failed@example.com");
        // A running activity is needed as the context that starts the result screen.
        Activity host = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SelectDevTypeActivityCM.class));
        // The three arguments are the values this test uses to open the result screen in its
        // failed state.
        AddDevResultActivity.startActivity(host, -904, -10000, false);
        AddDevResultActivity failed = next(AddDevResultActivity.class);
        // Compared with the literal English text, not with a string resource.
        assertEquals("Exit", ((TextView) failed.findViewById(R.id.btn_1)).getText().toString());
        assertEquals("[]", blank(failed, "add_failed").toString());
    }
}
