/*
 * Drives the door lock's screens under Robolectric against a LockStandIn that answers over the
 * shadowed Bluetooth classes, with one PlatformServer shared by every test of the class. Before
 * each test, boundLock signs in, enables Bluetooth, starts the lock and binds it through the SDK
 * with the administrator's password 246810, then saves it to DeviceManager the way the platform
 * lists it. Tests open BtLockActivity by the lock's MAC and follow its clicks into the password,
 * record, sound and settings screens. overWifi activates the Wi-Fi module on the server and stores
 * its uuid on the device, which sends the screens through the server. Clearing and restoring that
 * field lets a test compare the server's view with what the lock reports over Bluetooth.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.logIn;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.next;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.toast;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.IAddLockCallback;
import com.brabevex.sdk.protocol.BleConstants;
import com.obravia.platform.api.domain.DeviceEntity;
import com.zaldefen.standin.lock.LockStandIn;
import com.zaldefen.standin.lock.ShadowLockAdapter;
import com.zaldefen.standin.lock.ShadowLockDevice;
import com.zaldefen.standin.lock.ShadowLockGatt;
import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtConnectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The lock's screens, opened from its row of the device list, against a lock stand-in that the SDK has bound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLockAdapter.class, ShadowLockDevice.class, ShadowLockGatt.class})
public class BtLockTest {
    // Lowercase and without colons, it serves three purposes: the LockStandIn's address, the saved
    // device's id, and the EXTRA_DEVICE_ID that openLock passes.
    static final String MAC = "d1e2f3a4b5c6";
    /** Its Wi-Fi module's MAC, as its bind names it (the Bluetooth MAC less 2). */
    static final String WIFI_MAC = "d1e2f3a4b5c4";
    // LOCK_ID and BLE_KEY are passed to the SDK's bind and stored on the saved device as
    // streamUser and streamPassword, so the screens and the lock hold the same pair.
    static final String LOCK_ID = "0123456789abcdef0123456789abcdef";
    static final String BLE_KEY = "00112233445566778899aabbccddeeff";
    // Static and started once for the class, so whatever one test leaves on it, such as a sent
    // password or a binding, is still there in the next test.
    static PlatformServer server;
    // A new lock for each test: boundLock starts it and stopLock stops it.
    LockStandIn lock;
    /** The lock's settings screen a test opened: closed after it, else it would hear the next test's reset and unbind too. */
    ActivityController<BtLockSettingActivity> settings;

    // One server for the whole class; every test's login and Wi-Fi calls go to it.
    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    // Runs after the last test, once no screen is still calling the server.
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A bound lock, as the add screens leave it, in the device list as the platform lists it. */
    @Before
    public void boundLock() throws Exception {
        // Logs in first, because the device list saved at the end of this method belongs to this
        // account.
        logIn(server, "lockowner@example.com");
        // Grants both runtime permissions and switches on the shadow adapter, so the SDK can scan
        // for and connect to the lock.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The lock starts with the SDK's default key; the bind below gives it BLE_KEY.
        lock = new LockStandIn(MAC, BleConstants.DEFAULT_KEY).start();
        // The flag lives in a one-element array because the callback can only capture an
        // effectively final local; the array's slot can still be written from inside it.
        boolean[] bound = new boolean[1];
        // Only onSuccess sets the flag, so a failed bind or a lock that is already bound leaves it
        // false, and waitFor then gives up on "the bind".
        FCBleDeviceSdk.getSingleInstance().bindDevice("246810", LOCK_ID, BLE_KEY, "Dyn0123456789abc", new IAddLockCallback() {
            @Override
            public void onSuccess(String mac, String wifiMac, String imei, List<LockUser> users, String eNewKey, String eDynamicKey,
                                  String firmwareVersion, String protocolVersion, String dynamicVersion) {
                bound[0] = true;
            }

            @Override
            public void onProcess(int process, int total) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onLockAlreadyBind(String bindId, String devMac) {
            }
        });
        waitFor("the bind", () -> bound[0]);
        // Builds the lock's row as the platform lists it, with the same id and key the bind used,
        // and saves it through the same parser the app uses for the server's list.
        DeviceEntity entity = new DeviceEntity();
        entity.deviceId = MAC;
        entity.deviceType = 10;
        entity.deviceName = "Smart door";
        entity.streamUser = LOCK_ID;
        entity.streamPassword = BLE_KEY;
        DeviceManager.getInstance().saveDevice(Utils.parseDeviceEntity2Device(Collections.singletonList(entity)));
    }

    @After
    public void stopLock() {
        // Disconnects the SDK before stopping the lock, so that no Bluetooth session outlives the
        // lock it talks to.
        FCBleDeviceSdk.getSingleInstance().disconnectDevice();
        lock.stop();
        // JUnit makes a new instance for each test, so this is null unless the test called
        // openSettings.
        if (settings != null) {
            settings.pause().stop().destroy();
        }
    }

    static BtLockActivity openLock() {
        // BtLockActivity finds the saved device by this extra, so it must match the deviceId saved
        // in boundLock.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BtLockActivity.class).putExtra("EXTRA_DEVICE_ID", MAC);
        // setup() takes the screen to resumed; its controller is not kept, so the screen is never
        // destroyed here.
        return Robolectric.buildActivity(BtLockActivity.class, intent).setup().get();
    }

    /** The settings screen, opened from the lock's main screen. */
    BtLockSettingActivity openSettings() {
        // right_img is the title bar's settings button. The started intent is taken off the
        // application's queue and checked before the screen is built from it.
        openLock().findViewById(R.id.right_img).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BtLockSettingActivity.class.getName(), started.getComponent().getClassName());
        // Kept in the field so that stopLock destroys it after the test.
        return (settings = Robolectric.buildActivity(BtLockSettingActivity.class, started).setup()).get();
    }

    @Test
    public void anAddedPasswordIsListed() throws Exception {
        // next picks up the screen the click started.
        openLock().findViewById(R.id.fl_psw_manage).performClick();
        BtLockPswActivity list = next(BtLockPswActivity.class);
        // One entry means only the administrator's password from the bind is listed.
        waitFor("the administrator's password", () -> list.mList.size() == 1);
        list.findViewById(R.id.right_img).performClick();
        BtAddLockPswActivity add = next(BtAddLockPswActivity.class);
        ((EditText) add.findViewById(R.id.et_psw)).setText("135730");
        ((EditText) add.findViewById(R.id.et_psw_confirm)).setText("135790");
        add.findViewById(R.id.btn_step_notice).performClick();
        // The two fields differ (135730 against 135790), so the screen refuses with the mismatch
        // toast and sends nothing.
        assertEquals(add.getString(R.string.psw_bu_yi_zhi), toast());
        shadowOf(Looper.getMainLooper()).idle();   // the button takes clicks again
        ((EditText) add.findViewById(R.id.et_psw_confirm)).setText("135730");
        add.findViewById(R.id.btn_step_notice).performClick();
        // Waits for the dialog that has btn_yes, which tells the success dialog apart from any
        // other dialog that may be showing.
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The list reloads after the dialog is confirmed. The new password is expected at position
        // 0, ahead of the administrator's.
        waitFor("the new password in the list", () -> list.mList.size() == 2);
        assertEquals("135730", list.mList.get(0).getTemporaryPassword());
        // kept by the lock as permanent (2), not temporary (4)
        assertEquals(2, list.mList.get(0).getUserattribute());
    }

    /** The lock's Wi-Fi module as the cloud service activated it: the lock's screens then go through the server. */
    static String overWifi() throws Exception {
        // The server's answer nests the uuid two levels down, under data then data.
        String uuid = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "getActiveDevice", new JSONObject().put("mac", WIFI_MAC).toString()))
                .getJSONObject("data").getJSONObject("data").getString("deviceuuid");
        // Setting the uuid on the saved device switches every screen opened afterwards to the
        // server.
        DeviceManager.getInstance().findDeviceById(MAC).btWifiDeviceId = uuid;
        return uuid;
    }

    @Test
    public void overWifiAnAddedPasswordIsListed() throws Exception {
        overWifi();
        openLock().findViewById(R.id.fl_psw_manage).performClick();
        BtLockPswActivity list = next(BtLockPswActivity.class);
        // Waits for the administrator's entry (attribute 1) rather than a list size, because the
        // shared server may already hold passwords added by earlier tests.
        waitFor("the administrator's password, as the lock holds it", () -> list.mList.stream().anyMatch(p -> p.getUserattribute() == 1));
        list.findViewById(R.id.right_img).performClick();
        BtAddLockPswActivity add = next(BtAddLockPswActivity.class);
        ((EditText) add.findViewById(R.id.et_psw)).setText("2468135");
        ((EditText) add.findViewById(R.id.et_psw_confirm)).setText("2468135");
        add.findViewById(R.id.btn_step_notice).performClick();
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        // Confirming the dialog makes the list screen reload from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // (a password sent from another of this class's tests may be listed too)
        waitFor("the password on the server's list", () -> list.mList.stream().anyMatch(p -> "2468135".equals(p.getTemporaryPassword())));
        // the lock has it: over Bluetooth it lists it too
        Device device = DeviceManager.getInstance().findDeviceById(MAC);
        // With the uuid cleared, the next screen reads the lock itself over Bluetooth. The uuid is
        // saved so it can be put back for the Wi-Fi delete.
        String uuid = device.btWifiDeviceId;
        device.btWifiDeviceId = null;
        openLock().findViewById(R.id.fl_psw_manage).performClick();
        BtLockPswActivity onLock = next(BtLockPswActivity.class);
        waitFor("the password on the lock", () -> onLock.mList.stream().anyMatch(p -> "2468135".equals(p.getTemporaryPassword())));
        // deleted over Wi-Fi (its row's menu), it leaves the lock
        device.btWifiDeviceId = uuid;
        // Looks the row up by its password, because earlier tests may have added other entries and
        // the row's position is not fixed.
        int at = list.mList.indexOf(list.mList.stream().filter(p -> "2468135".equals(p.getTemporaryPassword())).findFirst().get());
        // The row's view holder exists only once the recycler has laid it out.
        waitFor("its row", () -> list.mSwipeRecycleView.findViewHolderForAdapterPosition(at) != null);
        ((ViewGroup) ((ViewGroup) list.mSwipeRecycleView.findViewHolderForAdapterPosition(at).itemView).getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Asks the server's user list directly with the same uuid, rather than a screen, so the
        // check does not depend on any reload.
        waitFor("the password off the server's list", () -> !server.cloud.handle("POST", CloudRoutes.PATH + "getLockUserList",
                "{\"deviceUUID\":\"" + uuid + "\"}").contains("2468135"));
        device.btWifiDeviceId = null;
        openLock().findViewById(R.id.fl_psw_manage).performClick();
        BtLockPswActivity after = next(BtLockPswActivity.class);
        // The administrator's password stays on the lock, so an empty list means the read over
        // Bluetooth has not finished yet.
        waitFor("the lock's passwords", () -> !after.mList.isEmpty());
        assertTrue(after.mList.stream().noneMatch(p -> "2468135".equals(p.getTemporaryPassword())));
    }

    /** A one-off password sent to a lock on Wi-Fi (written to it over Bluetooth) is in its Passwords list, ending in five minutes. */
    @Test
    public void overWifiASentPasswordIsListed() throws Exception {
        overWifi();
        // Sends a one-off password over the Wi-Fi route.
        openLock().findViewById(R.id.fl_send_password).performClick();
        BtSendLockPswActivity send = next(BtSendLockPswActivity.class);
        send.findViewById(R.id.btn_create_psw_js).performClick();
        TextView sent = send.findViewById(R.id.tv_psw_ji_shi);
        // The field fills with the six-digit password once the lock has taken it.
        waitFor("the password the lock took", () -> sent.getText().length() == 6);
        openLock().findViewById(R.id.fl_psw_manage).performClick();
        BtLockPswActivity list = next(BtLockPswActivity.class);
        waitFor("the sent password listed", () -> list.mList.stream().anyMatch(p -> sent.getText().toString().equals(p.getTemporaryPassword())));
        // The same filter as the wait above; at this point the entry is known to exist, so get()
        // cannot fail.
        LockUser listed = list.mList.stream().filter(p -> sent.getText().toString().equals(p.getTemporaryPassword())).findFirst().get();
        // The tolerance allows one minute either way around five minutes from now. For example, an
        // end time of now + 300 000 ms passes anywhere from 240 000 to 360 000 ms ahead.
        assertEquals(System.currentTimeMillis() + 5 * 60 * 1000, listed.getEndtime().getTime(), 60 * 1000.0);// compared as doubles: floats this large are 131 s apart
    }

    @Test
    public void overWifiADuplicatePasswordIsRefusedWithTheLocksReason() throws Exception {
        // The uuid must be set first, so the refusal comes back through the server with the lock's
        // own reason.
        overWifi();
        openLock().findViewById(R.id.fl_psw_manage).performClick();
        next(BtLockPswActivity.class).findViewById(R.id.right_img).performClick();
        BtAddLockPswActivity add = next(BtAddLockPswActivity.class);
        // the administrator's password, which the lock holds from its bind
        ((EditText) add.findViewById(R.id.et_psw)).setText("246810");
        ((EditText) add.findViewById(R.id.et_psw_confirm)).setText("246810");
        add.findViewById(R.id.btn_step_notice).performClick();
        // Checks the message against the string for an existing user, not just that some error
        // appeared.
        waitFor("the refusal", () -> add.getString(R.string.add_failed_user_exist).equals(toast()));
    }

    @Test
    public void overWifiAResetLockCanBeAddedAgain() throws Exception {
        overWifi();
        // Binds the lock to the account on the server, under the lock's MAC, so the server has a
        // binding for the reset's unbind to remove.
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", "lockowner@example.com").put("DeviceId", MAC).put("DeviceOwner", 1).put("DeviceType", 10)).toString(), null);
        BtLockSettingActivity setting = openSettings();
        // the lock out of reach: the reset is refused with the reason and the lock stays (unbound only after a reset)
        lock.stop();
        setting.findViewById(R.id.ivfs_reset_dev).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor("the reason", () -> "The lock does not answer over Wi-Fi".equals(toast()));
        // The screen is still open and the device still listed, so a refused reset removes
        // nothing.
        assertTrue(!setting.isFinishing() && DeviceManager.getInstance().findDeviceById(MAC) != null);
        lock.start();
        setting.findViewById(R.id.ivfs_reset_dev).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // isFinishing is passed as the condition; the settings screen closes once the reset and
        // the unbind are both done.
        waitFor("the reset and unbind", setting::isFinishing);
        // After the unbind the app returns to the main screen.
        assertEquals(MainActivityCM.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // added again over Bluetooth, the lock takes the new bind
        SharedPreferencesUtil.putBoolean("bt_lock_wifi_bt", false);
        Robolectric.buildActivity(BtConnectActivity.class, new Intent(RuntimeEnvironment.getApplication(), BtConnectActivity.class)
                .putExtra("EXTRA_BT_MAC", MAC)).setup();
        waitFor("the password prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_psw) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_psw)).setText("135790");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AddDevResultActivity result = next(AddDevResultActivity.class);
        // The result screen shows the success string, meaning the lock took the new bind.
        assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void overWifiARemoteOpeningIsRecordedAsTheApps() throws Exception {
        overWifi();
        BtLockActivity main = openLock();
        // The lock button opens the lock through the server, because the uuid is set.
        main.findViewById(R.id.ibtn_lock).performClick();
        waitFor("the opening", () -> main.isUnLocked);
        main.findViewById(R.id.fl_operation_record).performClick();
        BtLockOperationRecordActivity record = next(BtLockOperationRecordActivity.class);
        // One row means the server's record holds just this opening.
        waitFor("the record's row", () -> record.mRecyclerView.getChildCount() == 1);
        View row = record.mRecyclerView.getChildAt(0);
        assertEquals(record.getString(R.string.app_open_lock), ((TextView) row.findViewById(R.id.tv_lock)).getText().toString());
        // The row's date starts with today's date in year-month-day form; the US locale keeps the
        // digits ASCII.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        assertTrue(((TextView) row.findViewById(R.id.tv_date_time)).getText().toString().startsWith(today));
        // the lock opened: its own record, read over Bluetooth, has the opening
        DeviceManager.getInstance().findDeviceById(MAC).btWifiDeviceId = null;
        main.findViewById(R.id.fl_operation_record).performClick();
        BtLockOperationRecordActivity onLock = next(BtLockOperationRecordActivity.class);
        waitFor("the lock's record", () -> onLock.filterMessageDataList.size() == 1);
    }

    @Test
    public void overWifiTheSoundLevelIsKept() throws Exception {
        String uuid = overWifi();
        openSettings().findViewById(R.id.ivfs_sound_level).performClick();
        BtLockSoundLevelActivity sound = next(BtLockSoundLevelActivity.class);
        // The switch is checked once the lock's current level has been read.
        waitFor("the lock's level", () -> sound.mSivSoundSwitch.isSwitchChecked());
        sound.mMlvSound.setLevel(100);
        sound.findViewById(R.id.right_text).performClick();
        waitFor("the save", () -> sound.getString(R.string.save_success).equals(toast()));
        // Looks up the lock on the server by its Wi-Fi MAC and takes the first entry of the list
        // it returns.
        JSONObject lock = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "getUUIDByMac",
                new JSONObject().put("mac", WIFI_MAC).toString())).getJSONArray("data").getJSONObject(0);
        assertEquals(uuid, lock.getString("deviceuuid"));
        // The slider's level of 100 is kept on the server as volume 3.
        assertEquals(3, lock.getInt("volume"));
        // reopened, the screen reads the level from the lock
        BtLockSoundLevelActivity again = Robolectric.buildActivity(BtLockSoundLevelActivity.class, sound.getIntent()).setup().get();
        waitFor("the level read back", () -> again.mMlvSound.getLevel() == 100);
    }

    @Test
    public void aLockWhoseWifiModuleGaveNoIdOpensOverBluetooth() throws Exception {
        // the lock's Wi-Fi module info came back with an empty id, which the screens store as it is
        DeviceManager.getInstance().findDeviceById(MAC).btWifiDeviceId = "";
        // Even though the stored id is empty rather than null, the opening must still finish.
        BtLockActivity main = openLock();
        main.findViewById(R.id.ibtn_lock).performClick();
        waitFor("the opening", () -> main.isUnLocked);
    }

    @Test
    public void theRecordShowsTheOpening() throws Exception {
        BtLockActivity main = openLock();
        main.findViewById(R.id.ibtn_lock).performClick();
        waitFor("the opening", () -> main.isUnLocked);
        main.findViewById(R.id.fl_operation_record).performClick();
        BtLockOperationRecordActivity record = next(BtLockOperationRecordActivity.class);
        // Waits for the data first and then for the row, because the recycler draws after its list
        // is filled.
        waitFor("the record", () -> record.filterMessageDataList.size() == 1);
        waitFor("the record's row", () -> record.mRecyclerView.getChildCount() == 1);
        assertEquals(record.getString(R.string.app_open_lock),
                ((TextView) record.mRecyclerView.getChildAt(0).findViewById(R.id.tv_lock)).getText().toString());
    }

    @Test
    public void theSoundLevelIsReadAndSet() throws Exception {
        openSettings().findViewById(R.id.ivfs_sound_level).performClick();
        BtLockSoundLevelActivity sound = next(BtLockSoundLevelActivity.class);
        waitFor("the lock's level", () -> sound.mSivSoundSwitch.isSwitchChecked());
        // 50 is the level the lock reports before anything is set.
        assertEquals(50, sound.mMlvSound.getLevel());
        sound.mMlvSound.setLevel(100);
        sound.findViewById(R.id.right_text).performClick();
        waitFor("the save", () -> sound.getString(R.string.save_success).equals(toast()));
        // A fresh screen from the same intent reads the level from the lock again.
        BtLockSoundLevelActivity again = Robolectric.buildActivity(BtLockSoundLevelActivity.class, sound.getIntent()).setup().get();
        waitFor("the level read back", () -> again.mMlvSound.getLevel() == 100);
    }
    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void theLockScreensShowTheirControls() throws Exception {
        BtLockActivity main = openLock();
        // blankControls lists the controls that show nothing; an empty list means every control
        // has content.
        assertEquals(Collections.emptyList(), ScreenCheck.blankControls(main));
        // rows and screens match by index: each row's click must start the screen at the same
        // position.
        int[] rows = {R.id.fl_psw_manage, R.id.fl_door_card, R.id.fl_fngerprint_manage, R.id.fl_operation_record};
        Class<?>[] screens = {BtLockPswActivity.class, BtLockCardActivity.class, BtLockFingerprintActivity.class, BtLockOperationRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            @SuppressWarnings("unchecked")
            android.app.Activity screen = next((Class<android.app.Activity>) screens[i]);
            // The failure message names the screen whose controls came up blank.
            assertEquals(screens[i].getSimpleName(), Collections.emptyList(), ScreenCheck.blankControls(screen));
        }
        main.findViewById(R.id.fl_send_password).performClick();
        assertEquals(Collections.emptyList(), ScreenCheck.blankControls(next(BtSendLockPswActivity.class)));
    }
}
