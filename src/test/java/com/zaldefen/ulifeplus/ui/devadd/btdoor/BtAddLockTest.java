/*
 * Robolectric tests that add a Bluetooth door lock. The configured shadows replace the platform's
 * Bluetooth adapter, device and GATT classes, so the lock SDK's scan and connection reach a
 * LockStandIn running in the test. Each test starts its own lock with a distinct ID and the SDK's
 * default key, and stops it in a finally block. The test then logs in, opens the lock's scanner
 * and chooses an add mode from its popup. One test binds over Bluetooth and checks the server's
 * record of the owner. The other goes through Wi-Fi setup and takes the connect screen through a
 * stop and restart.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.logIn;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.next;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.sdk.protocol.BleConstants;
import com.zaldefen.standin.lock.LockStandIn;
import com.zaldefen.standin.lock.ShadowLockAdapter;
import com.zaldefen.standin.lock.ShadowLockDevice;
import com.zaldefen.standin.lock.ShadowLockGatt;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivityCM;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Adding a BLE lock from the add screen: scan, bind through the lock SDK against the lock stand-in, then on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLockAdapter.class, ShadowLockDevice.class, ShadowLockGatt.class})
public class BtAddLockTest {
    // Shared by both tests and used for the logins and for the bind query.
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before the first test of the class.
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once, after the last test of the class.
        server.stop();
    }

    /** The user, logged in with Bluetooth on, picks the BLE door lock and opens the scanner's choice of add modes. */
    private static BtScanSelectActivity scannerWithItsModes(String user) throws Exception {
        logIn(server, user);
        // The two Bluetooth runtime permissions are granted by name, so the scan and the
        // connection run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // The adapter reports Bluetooth as on before the scanner opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildActivity(SelectDevTypeActivityCM.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectDevTypeActivityCM.class)).setup().get()
                .findViewById(R.id.tv_door_bt).performClick();
        BtScanSelectActivity scan = next(BtScanSelectActivity.class);
        // right_img opens the popup of add modes. The tests then click one of its rows through
        // mPopupWindow.
        scan.findViewById(R.id.right_img).performClick();
        return scan;
    }

    @Test
    public void aScannedLockIsBoundOnTheLockAndTheServer() throws Exception {
        // start returns the lock itself, so the instance can be kept and stopped in the finally
        // block.
        LockStandIn lock = new LockStandIn("c1d2e3f4a5b6", BleConstants.DEFAULT_KEY).start();
        try {
            BtScanSelectActivity scan = scannerWithItsModes("locks@example.com");
            scan.mPopupWindow.getContentView().findViewById(R.id.line_bt).performClick();   // add over Bluetooth
            // The data list fills first, and its row appears only after a layout pass. That is why
            // there are two waits.
            waitFor("the lock in the list", () -> !scan.mScanDeviceDataList.isEmpty());
            // findViewHolderForAdapterPosition returns null until the row is laid out, and
            // instanceof is false for null, so the wait simply keeps going.
            waitFor("the lock's row", () -> scan.mRvBlueTooth.findViewHolderForAdapterPosition(0) instanceof BtScanSelectActivity.BtAdapter.VH);
            TextView mac = scan.mRvBlueTooth.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_2);
            // The shown address is upper-cased, so the check does not depend on the letter case
            // the row uses.
            assertEquals("C1D2E3F4A5B6", mac.getText().toString().toUpperCase());
            scan.mRvBlueTooth.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_connect).performClick();

            BtConnectActivity connect = next(BtConnectActivity.class);
            waitFor("the password prompt", () -> connect.mEditDialog != null && connect.mEditDialog.isShowing());
            ((EditText) connect.mEditDialog.findViewById(R.id.et_psw)).setText("246810");
            connect.mEditDialog.findViewById(R.id.btn_yes).performClick();

            AddDevResultActivity result = next(AddDevResultActivity.class);
            assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
            // The server is asked directly who owns the lock ID, which proves the bind reached the
            // server and not only the lock.
            JSONObject bind = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "QueryDeviceBindRequest")
                    .put("Body", new JSONObject().put("DeviceId", "c1d2e3f4a5b6")).toString(), null));
            assertEquals("locks@example.com", bind.getJSONObject("Body").getJSONObject("BindStatusInfo").getString("OwnerName"));
        } finally {
            // Stopped even when an assertion fails, so the lock does not keep running after the
            // test.
            lock.stop();
        }
    }

    /** Added over Wi-Fi: the phone leaves the app while the Wi-Fi tip shows; back, the tip shows again and its OK binds the lock. */
    @Test
    public void theWifiTipShowsAgainWhenThePhoneReturnsAndItsOkBindsTheLock() throws Exception {
        // A different ID from the other test's lock, so the two tests never find each other's
        // lock.
        LockStandIn lock = new LockStandIn("c1d2e3f4a5c8", BleConstants.DEFAULT_KEY).start();
        try {
            BtScanSelectActivity scan = scannerWithItsModes("wifilocks@example.com");
            scan.mPopupWindow.getContentView().findViewById(R.id.lin_wifi).performClick();   // add over Wi-Fi
            waitFor("the lock's row", () -> scan.mRvBlueTooth.findViewHolderForAdapterPosition(0) instanceof BtScanSelectActivity.BtAdapter.VH);
            scan.mRvBlueTooth.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_connect).performClick();
            WifiSelectActivityCM wifi = next(WifiSelectActivityCM.class);
            ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("home");
            ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText("wifi-pass");
            // The step button moves on to the connect screen with the SSID and password entered
            // above.
            wifi.findViewById(R.id.btn_step_notice).performClick();

            // The intent is taken by hand instead of through next, because the test needs the
            // ActivityController to drive the screen's lifecycle later.
            Intent[] started = new Intent[1];
            waitFor("BtConnectActivity", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(BtConnectActivity.class.getName(), started[0].getComponent().getClassName());
            ActivityController<BtConnectActivity> controller = Robolectric.buildActivity(BtConnectActivity.class, started[0]).setup();
            BtConnectActivity connect = controller.get();
            waitFor("the password prompt", () -> connect.mEditDialog != null && connect.mEditDialog.isShowing());
            ((EditText) connect.mEditDialog.findViewById(R.id.et_psw)).setText("246810");
            connect.mEditDialog.findViewById(R.id.btn_yes).performClick();
            // The Wi-Fi tip appears after the password has been accepted.
            waitFor("the Wi-Fi tip", () -> connect.mTipDialog != null && connect.mTipDialog.isShowing());
            controller.pause().stop();// the phone leaves the app
            // restart, start and resume bring the same activity instance back, so mTipDialog still
            // refers to the dialog shown before the phone left the app.
            controller.restart().start().resume();
            assertTrue("the Wi-Fi tip is gone", connect.mTipDialog.isShowing());
            // Confirming the tip is the step that leads to the bind and to the result screen.
            connect.mTipDialog.findViewById(R.id.btn_confirm).performClick();

            AddDevResultActivity result = next(AddDevResultActivity.class);
            assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        } finally {
            lock.stop();
        }
    }
}
