package com.zaldefen.ulifeplus.ui.devadd;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.next;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zaldefen.ulifeplus.UseApp.click;
import static com.zaldefen.ulifeplus.UseApp.findEditText;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.image.select.tools.FileTools;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UseApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.UploadUrlZipResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrLoadActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellTokenActivity;
import com.zaldefen.ulifeplus.ui.devadd.lamp.LampApAddActivity;
import com.zaldefen.ulifeplus.ui.devadd.lamp.LampApNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.lamp.LampNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoDeviceActivity;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoScheduleActivity;
import com.zaldefen.ulifeplus.ui.lamp.LampActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.upload.UploadRecordActivity;
import com.zaldefen.ulifeplus.ui.upload.UploadFileActivity;
import com.zaldefen.ulifeplus.ui.upload.UploadFileResultActivity;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.ui.devadd.ly.LYAddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.ly.LYAddQrLoadActivity;
import com.zaldefen.ulifeplus.ui.devadd.ly.LYQrActivity;
import com.zaldefen.ulifeplus.ui.devadd.ly.LYWifiSelectActivity;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The add routes on which the phone hands the device a bind token (QR code, pairing sound, the
 * lamp's AP message): the stand-in device takes it, hands it to the stand-in server and is bound
 * to the account and listed; and the V-Photo frame, bound by its link code.
 */
@RunWith(RobolectricTestRunner.class)
public class AddByTokenTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() throws Exception {
        // the app as started anew: no V-Photo sign-in yet (one kept from another class's server, in the same sandbox, is refused here)
        PlatModule.vphotoAccessToken = null;
        AddDeviceTest.logIn(server, "tokens@example.com");
        // the Wi-Fi screens read the Wi-Fi's name: the user lets them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void close() {
        StartApp.closeScreens();
    }

    /** Types the Wi-Fi and confirms it on the Wi-Fi screen. */
    static void enterWifi(Class<? extends Activity> screen) throws Exception {
        Activity wifi = next(screen);
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("home");
        ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText("wifi-pass");
        wifi.findViewById(R.id.btn_step_notice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    /** The result screen says the device was added; the device is then in the main screen's list. */
    static void addedAndListed(String uid) throws Exception {
        AddDevResultActivity result = next(AddDevResultActivity.class);
        assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        ((EditText) result.findViewById(R.id.et_dev_name)).setText(uid.substring(24));
        result.findViewById(R.id.btn_1).performClick();
        waitFor("the device in the list", () -> DeviceManager.getInstance().findDeviceById(uid) != null);
    }

    /** The main screen, as Done on the result screen opens it, lists the device by the name given; its row opens the device's screen. */
    static Activity openRow(String uid) throws Exception {
        click(row(uid));
        return StartApp.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The device's row on the main screen, as Done on the result screen opens it, by the name given. */
    static View row(String uid) throws Exception {
        StartApp.installWorkManager();
        RecyclerView list = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivityCM.class)).findViewById(R.id.id_lr);
        waitFor("the device's row", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return UseApp.count(list, uid.substring(24)) == 1;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UseApp.count(list.getChildAt(i), uid.substring(24)) > 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The camera reads the QR code that the code screen (of the class given) shows; the user goes on. */
    static Activity showQrCode(StandinCamera camera, Class<? extends Activity> codeScreen) throws Exception {
        Activity qr = next(codeScreen);
        String[] code = new String[1];
        waitFor("the QR code", () -> (code[0] = StartApp.qrCodeOn(qr)) != null);
        assertEquals(0, camera.readQrCode(code[0]));
        qr.findViewById(R.id.has_notice_btn).performClick();
        return qr;
    }

    /** Adds the camera as Add device, Wi-Fi camera does: the camera reads the QR code shown, and is named and listed. */
    static void addByQrCode(StandinCamera camera) throws Exception {
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_wifi).performClick();
        next(AddNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
        enterWifi(WifiSelectActivity.class);
        showQrCode(camera, QrActivityCM.class);
        next(AddQrLoadActivity.class);
        addedAndListed(camera.uid);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)// (the Device ID's text measured as drawn)
    public void theCameraReadsTheQrCodeAndIsBound() throws Exception {
        StandinCamera camera = new StandinCamera("Z99000000000000000000000TQR1", "admin", "standin1");
        addByQrCode(camera);
        // named on the result screen, it is still reached: its live view opens the camera's stream
        StandinCamera.add(camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity live = openRow(camera.uid);
        waitFor("the camera's live stream", () -> {
            synchronized (camera) {
                return camera.received.stream().anyMatch(r -> r.startsWith("openStream:0:"));
            }
        });
        // a camera of this app's (its match type): its settings show their parts, its name row opens its info (to rename it),
        // whose Device ID row shows the camera's long ID beside its label
        live.findViewById(R.id.right_img).performClick();
        StartApp.next(DevSettingActivityCM.class).findViewById(R.id.rl_device).performClick();
        View id = StartApp.next(DevInfoActivityCM.class).findViewById(R.id.devinfo_device_id);// (both closed after the test)
        TextView value = id.findViewById(R.id.tv_right_main_text);
        StartApp.idleUntil("the Device ID shown", () -> value.getText().toString().equals(camera.uid) && value.getWidth() > 0);
        assertTrue("the Device ID drawn over its label", value.getLeft() >= id.findViewById(R.id.tv_left_text_main).getRight());
    }

    /** A camera on the Wi-Fi reads the QR code and registers as it comes online: its row's popup offers its cloud storage and SD card. */
    @Test
    public void aCameraAddedByQrCodeOffersCloudAndCardInItsPopup() throws Exception {
        StandinCamera camera = new StandinCamera("Z99000000000000000000000TQR2", "admin", "standin1");
        StandinCamera.add(camera);
        addByQrCode(camera);
        click(row(camera.uid).findViewById(R.id.ll_setting));
        assertTrue("no Cloud in the popup", ShadowDialog.getLatestDialog().findViewById(R.id.tv_cloud).isShown());
        assertTrue("no TF in the popup", ShadowDialog.getLatestDialog().findViewById(R.id.tv_tf).isShown());
    }

    /** The LY doorbell's notice, as the add screen opens it for a build of that user type (this build's is another). */
    @Test
    public void theLyDoorbellReadsItsQrCodeAndIsBound() throws Exception {
        StandinCamera bell = new StandinCamera("Z99000000000000000000000TLY1", "admin", "standin1");
        SelectDevTypeActivityCM add = AddDeviceTest.openAddScreen();
        add.findViewById(R.id.tv_5103_zm).performClick();
        next(AddNoticeActivity.class);
        LYAddNoticeActivity notice = Robolectric.buildActivity(LYAddNoticeActivity.class).setup().get();
        ((CheckBox) notice.findViewById(R.id.check_box_)).setChecked(true);
        notice.findViewById(R.id.btn_step_notice).performClick();
        enterWifi(LYWifiSelectActivity.class);
        showQrCode(bell, LYQrActivity.class);
        next(LYAddQrLoadActivity.class);
        addedAndListed(bell.uid);
    }

    /** A camera bound to another account: typed in, it is refused; given the QR code, the bind is refused naming the owner. */
    @Test
    public void aCameraBoundToAnotherAccountIsRefused() throws Exception {
        String uid = "Z99000000000000000000000TOT1";
        StartApp.saveLogin(server, "owner@example.com", "secret1");
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", "owner@example.com").put("DeviceId", uid).put("DeviceOwner", 1).put("DeviceType", 1)).toString(), null);
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_5844).performClick();
        next(AddByIdNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
        next(ZxingCaptureActivity.class).findViewById(R.id.tv_manual).performClick();
        ManuallyAddDeviceActivity manual = next(ManuallyAddDeviceActivity.class);
        ((EditText) manual.findViewById(R.id.et_dev_id)).setText(uid);
        manual.findViewById(R.id.btn_next).performClick();
        String refused = manual.getString(R.string.dev_already_bind);
        waitFor("the refusal", () -> refused.equals(AddDeviceTest.toast()));

        AddDeviceTest.openAddScreen().findViewById(R.id.tv_wifi).performClick();
        next(AddNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
        enterWifi(WifiSelectActivity.class);
        showQrCode(new StandinCamera(uid, "admin", "standin1"), QrActivityCM.class);
        next(AddQrLoadActivity.class);
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        assertEquals(manual.getString(R.string.device_already_bind),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString().contains("owner@example.com"));
        assertNull(DeviceManager.getInstance().findDeviceById(uid));
    }

    @Test
    public void theBellHearsThePairingSoundAndIsBound() throws Exception {
        StandinCamera bell = new StandinCamera("Z99000000000000000000000TBL1", "admin", "standin1");
        int[] heard = {1};
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> heard[0] = bell.hear(pcm));
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_5103_zc).performClick();
        next(AddBellNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
        enterWifi(WifiSelectActivityCM.class);
        next(AddBellTokenActivity.class);
        next(AddQrLoadActivity.class);
        waitFor("the bell to hear the token", () -> heard[0] == 0);
        addedAndListed(bell.uid);
    }

    /** The start's lamp: bound as a lamp, its row opens the lamp screen, whose control the lamp answers. */
    @Test
    public void theLampTakesTheApMessageAndIsBound() throws Exception {
        StandinCamera lamp = StartApp.lamp();
        try (DatagramSocket accessPoint = lamp.startAccessPoint()) {
            AddDeviceTest.openAddScreen().findViewById(R.id.tv_lamp_).performClick();
            next(LampNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
            enterWifi(WifiSelectActivity.class);
            LampApNoticeActivity notice = next(LampApNoticeActivity.class);
            waitFor("the bind token", () -> !LoadingDialog.isDialogShowing());// its spinner shows until the token came
            StartApp.joinLampHotspot();
            notice.findViewById(R.id.btn_next_step).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            next(LampApAddActivity.class);
            addedAndListed(lamp.uid);
            assertEquals(12, DeviceManager.getInstance().findDeviceById(lamp.uid).deviceType);
            Activity screen = openRow(lamp.uid);
            assertEquals(LampActivity.class, screen.getClass());
            TextView speed = screen.findViewById(R.id.tv_feng);
            String slow = String.format(screen.getString(R.string.feng_speed), screen.getString(R.string.speed_1));
            waitFor("the lamp's state", () -> speed.getText().length() > 0);
            screen.findViewById(R.id.fl_speed_plus).performClick();
            waitFor("the faster speed", () -> slow.equals(speed.getText().toString()));
            assertEquals(1, lamp.getInt("speed"));
            // its night light switched on and its auto mode read back
            screen.findViewById(R.id.fl_light).performClick();
            waitFor("the night light on", () -> screen.getString(R.string.open_).equals(((TextView) screen.findViewById(R.id.tv_light_status)).getText().toString()));
            screen.findViewById(R.id.fl_mode).performClick();
            waitFor("the auto mode", () -> screen.getString(R.string.auto_mode).equals(((TextView) screen.findViewById(R.id.tv_mode)).getText().toString()));
        }
    }

    /** The V-Photo frame: its link code is free ("nobind"), so the frame is bound to the account and listed. */
    @Test
    public void theVPhotoFrameIsBoundByItsLinkCode() throws Exception {
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_vphoto_suit).performClick();
        AddVphotoDeviceActivity frame = StartApp.next(AddVphotoDeviceActivity.class); // closed after the test: else it would take the next tests' V-Photo events
        waitFor("the V-Photo sign-in", () -> !TextUtils.isEmpty(PlatModule.vphotoAccessToken));
        ((EditText) frame.findViewById(R.id.et_dev_id)).setText("VPF0001");
        frame.findViewById(R.id.btn_step_notice).performClick();
        StartApp.next(AddVphotoScheduleActivity.class);
        StartApp.next(AddNoticeActivity.class);
        JSONObject bind = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "QueryDeviceBindRequest")
                .put("Body", new JSONObject().put("UserName", "tokens@example.com").put("DeviceId", "VPF0001")).toString(), null));
        assertEquals(2, bind.getJSONObject("Body").getJSONObject("BindStatusInfo").getInt("BindStatus"));
    }

    /** The link drops while the frame's bind status is read: the loading closes, and sending the code again binds the frame. */
    @Test
    public void aLinkDroppedInTheBindStatusReplyClosesTheLoading() throws Exception {
        AtomicBoolean drop = new AtomicBoolean(true);
        server.addHttpRoute(CloudRoutes.PATH + "bindStatus", call -> {
            if (!drop.getAndSet(false)) return server.cloud.handle(call.method, call.path, call.body);
            call.socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"status\":".getBytes(StandardCharsets.UTF_8));
            call.socket.close();
            return null;
        });
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_vphoto_suit).performClick();
        AddVphotoDeviceActivity frame = StartApp.next(AddVphotoDeviceActivity.class);
        waitFor("the V-Photo sign-in", () -> !TextUtils.isEmpty(PlatModule.vphotoAccessToken));
        ((EditText) frame.findViewById(R.id.et_dev_id)).setText("VPF0003");
        frame.findViewById(R.id.btn_step_notice).performClick();
        assertTrue(LoadingDialog.isDialogShowing());
        waitFor("the loading closed", () -> !drop.get() && !LoadingDialog.isDialogShowing());
        frame.findViewById(R.id.btn_step_notice).performClick();
        StartApp.next(AddVphotoScheduleActivity.class);
    }

    /** A frame added through the app is listed as its product line reports it, by its name, and its row opens the upload screen. */
    @Test
    public void anAddedFrameIsListedAndItsRowOpensTheUploadScreen() throws Exception {
        StartApp.installWorkManager();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_vphoto_suit).performClick();
        AddVphotoDeviceActivity frame = StartApp.next(AddVphotoDeviceActivity.class); // closed after the test, as the screens below
        waitFor("the V-Photo sign-in", () -> !TextUtils.isEmpty(PlatModule.vphotoAccessToken));
        ((EditText) frame.findViewById(R.id.et_dev_id)).setText("VPF0009");
        frame.findViewById(R.id.btn_step_notice).performClick();
        StartApp.next(AddVphotoScheduleActivity.class);
        StartApp.next(AddNoticeActivity.class);
        MainActivityCM main = (MainActivityCM) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivityCM.class));
        RecyclerView list = main.findViewById(R.id.id_lr);
        waitFor("the frame listed", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, UseApp.count(list.getChildAt(2), "VPF0009"));// bound without a name: the platform names it by its ID
        click(list.getChildAt(2));
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UploadFileActivity.class.getName(), upload.getComponent().getClassName());
    }

    /** A picture shared to a frame, described, then tapped again: its description stays. */
    @Test
    public void aPicturesDescriptionStaysWhenItIsTappedAgain() throws Exception {
        UploadFileActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), "VPF0045",
                new java.util.ArrayList<>(Collections.singletonList("/sdcard/porch.jpg")), false);
        UploadFileActivity upload = next(UploadFileActivity.class);
        RecyclerView cells = upload.findViewById(R.id.upload_recycler);
        waitFor("the picture", () -> cells.getChildCount() == 2);
        click(cells.getChildAt(1));
        findEditText(upload.getWindow().getDecorView()).setText("The porch");
        click(cells.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The porch", ((TextView) cells.getChildAt(1).findViewById(R.id.add_file)).getText().toString());
    }

    /**
     * A picture and its description sent from a frame's upload screen: the upload finishes, the zip the app made is stored as
     * sent, and the upload history shows the picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureSentToAFrameIsStoredAsTheAppZippedIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true); // the picker opens once the policy is read
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_vphoto_suit).performClick();
        StartApp.next(AddVphotoDeviceActivity.class);
        waitFor("the V-Photo sign-in", () -> !TextUtils.isEmpty(PlatModule.vphotoAccessToken));
        UploadFileActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), "VPF0044"); // as the frame's row does
        UploadFileActivity upload = next(UploadFileActivity.class);
        RecyclerView cells = upload.findViewById(R.id.upload_recycler);
        waitFor("the add cell", () -> cells.getChildCount() == 1);
        cells.getChildAt(0).performClick();
        File picture = new File(upload.getFilesDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap green = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            green.eraseColor(Color.GREEN);
            green.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor("the picture", () -> cells.getChildCount() == 2);
        click(cells.getChildAt(1));
        findEditText(upload.getWindow().getDecorView()).setText("The garden in May");
        shadowOf(Looper.getMainLooper()).idle();
        String[] key = new String[1];
        OnPlatformEventCallback keyOfTheUpload = r -> key[0] = r instanceof UploadUrlZipResult && r.getResponseCode() == 0
                ? ((UploadUrlZipResult) r).getUploadBean().getKey() : key[0];
        PlatModule.getModule().addCallback(keyOfTheUpload);
        upload.findViewById(R.id.btn_step_notice).performClick();
        UploadFileResultActivity result = next(UploadFileResultActivity.class);
        PlatModule.getModule().removeCallback(keyOfTheUpload);
        assertEquals(result.getString(R.string.string_upload_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // the stand-in keeps the zip byte for byte, recorded as the frame's
        File[] zip = new File(FileTools.createRootPath(upload)).listFiles((dir, name) -> name.endsWith(".zip"));
        assertArrayEquals(Files.readAllBytes(zip[0].toPath()), server.cloud.uploadedFile(key[0]));
        assertTrue(server.cloud.handle("POST", CloudRoutes.PATH + "uploadHistory", new JSONObject().put("accessToken", PlatModule.vphotoAccessToken)
                .put("userId", PlatModule.vphotUserId).toString()).contains("\"device\":\"VPF0044\""));
        assertEquals(Collections.emptyList(), ScreenCheck.look(result, "upload_result"));
        // the upload history (a device's settings open it) shows the picture sent, not the error icon
        UploadRecordActivity.startActivity(result, "VPF0044");
        UploadRecordActivity history = next(UploadRecordActivity.class);
        RecyclerView rows = history.findViewById(R.id.record_recycler_view);
        waitFor("the picture in the history", () -> rows.getChildCount() == 1
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.iv_img)).getDrawable() instanceof GlideBitmapDrawable);
        int pixel = ((GlideBitmapDrawable) ((ImageView) rows.getChildAt(0).findViewById(R.id.iv_img)).getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60);
        ScreenCheck.look(history, "upload_history");
    }

    /** A frame whose link code another account holds is refused ("bind"): it stays with that account. */
    @Test
    public void aVPhotoFrameHeldByAnotherAccountIsRefused() throws Exception {
        JSONObject owner = new JSONObject().put("username", "frames@example.com");
        server.cloud.handle("POST", CloudRoutes.PATH + "userRegisterByUuid", owner.toString());
        JSONObject signIn = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "signinByUuid", owner.toString())).getJSONObject("data");
        server.cloud.handle("POST", CloudRoutes.PATH + "bindByDevice", new JSONObject().put("userId", signIn.getInt("user_id"))
                .put("accessToken", signIn.getString("access_token")).put("deviceCode", "VPF0002").toString());
        AddDeviceTest.openAddScreen().findViewById(R.id.tv_vphoto_suit).performClick();
        AddVphotoDeviceActivity frame = StartApp.next(AddVphotoDeviceActivity.class); // closed after the test: else it would take the next tests' V-Photo events
        waitFor("the V-Photo sign-in", () -> !TextUtils.isEmpty(PlatModule.vphotoAccessToken));
        ((EditText) frame.findViewById(R.id.et_dev_id)).setText("VPF0002");
        frame.findViewById(R.id.btn_step_notice).performClick();
        String refused = frame.getString(R.string.dev_already_bind);
        waitFor("the refusal", () -> refused.equals(AddDeviceTest.toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
