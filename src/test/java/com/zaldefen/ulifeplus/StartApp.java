package com.zaldefen.ulifeplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.standin.camera.StandinCamera;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.contact.Contact;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.devadd.lamp.LampApNoticeActivity;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil.SpreContant;
import com.zaldefen.ulifeplus.utils.WifiConnect;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The start: boots the app from its manifest (UlifeplusApp, then the launcher activity) with the
 * stand-in platform server on 127.0.0.1, follows every activity the app starts and prints where it
 * went and the texts each screen shows. Settings (system properties):
 * start.guideSeen=true  the guide was seen before (the splash shows login/register);
 * start.user, start.password  a saved login: the account is made on the stand-in server (with the
 * stand-in camera bound to it) and saved as the login screen saves it, so the splash logs in;
 * start.screen=<activity class>  then opens that screen (for the start's camera: its ID in EXTRA_DEVICE_ID);
 * start.seconds  how long to follow the app (default 8).
 * The stand-in camera takes part in adding a device as a real one would: it reads the QR code a
 * screen shows and hears the pairing sound; the stand-in lamp answers the lamp's set-up message (its AP),
 * and the phone joins the lamp's hotspot when the lamp's hotspot notice shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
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
    public void start() throws Exception {
        installWorkManager();
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        lamp().startAccessPoint();// the lamp answers the lamp's AP set-up
        camera.placeSensor("DOOR0001", 2);// a sensor in its reach: Settings, Sensors, Add pairs it
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> {
            if (format.getSampleRate() == 44100) {// the pairing sound (the player's audio is 8000 Hz)
                System.out.println("   the camera hears the pairing sound: " + camera.hear(pcm));
            }
        });
        String user = System.getProperty("start.user", "");
        if (Boolean.getBoolean("start.guideSeen") || !user.isEmpty()) {
            SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        }
        if (!user.isEmpty()) {
            SharedPreferencesUtil.putBoolean(Contact.IS_AGREE_POLICY, true);// agreed in the guide, as a login requires
            saveLogin(server, user, System.getProperty("start.password", "standin1"));
            bindCamera(server, user);
            knowRecordings();
            ShadowStatFs.registerStats(FileUtils.getMainDir(), 100000, 50000, 50000);// the phone's storage has room
        }
        if (!System.getProperty("start.firmware", "").isEmpty()) {
            // a firmware newer than the stand-in camera's, offered by the server
            server.platform.setNewerFirmware(StandinCamera.DEFAULT_UID, new JSONObject().put("Version", System.getProperty("start.firmware"))
                    .put("Url", "http://127.0.0.1/firmware.bin").put("Desc", "Newer firmware").put("FileSize", 1024));
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        follow(launch, Long.getLong("start.seconds", 8L) * 1000L);
        String screen = System.getProperty("start.screen", "");
        if (!screen.isEmpty()) {
            // a screen of a device's opens for the start's camera, as the app opens it (the extra its screens read)
            follow(new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen))
                    .putExtra(Contact.EXTRA_DEVICE_ID, StandinCamera.DEFAULT_UID), 3000L);
        }
    }

    static final String LAMP_UID = "SIMA50000000000000000000LMP1";

    /** The stand-in lamp (device type 12), which the lamp's AP set-up adds; reached as the camera is (DevSession finds it). */
    public static StandinCamera lamp() {
        StandinCamera lamp = new StandinCamera(LAMP_UID, StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD);
        lamp.type = 12;
        lamp.capabilities = "";// a lamp does none of a camera's parts
        StandinCamera.find(StandinCamera.DEFAULT_UID);// the camera stays on the LAN beside it
        StandinCamera.add(lamp);
        return lamp;
    }

    /** The phone joins the lamp's hotspot (its Wi-Fi "GL_" + the lamp's ID), as the lamp's hotspot notice asks; returns its name. */
    public static String joinLampHotspot() {
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("GL_" + LAMP_UID);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        return hotspot.getSSID();
    }

    /**
     * What the manifest's WorkManagerInitializer does on a device (Robolectric starts no content
     * provider): a WorkManager for this test's application, its database in memory, its work run
     * on the calling thread.
     */
    public static void installWorkManager() {
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        if (previous != null) {
            previous.getWorkDatabase().close();
        }
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** Makes the account on the stand-in server and saves the login the way the login screen does. */
    public static void saveLogin(PlatformServer server, String user, String password) throws Exception {
        String psw = PlatModule.encodeData(password);
        server.dispatch(new JSONObject().put("MessageType", "UserRegisterRequest")
                .put("Body", new JSONObject().put("UserName", user).put("Password", psw)).toString(), null);
        long time = System.currentTimeMillis();
        SharedPreferencesUtil.putString(SpreContant.SP_USER_NAME, Aes128.encrypt(user, Aes128.getKey(time)));
        SharedPreferencesUtil.putString(SpreContant.SP_SAVE_PSW_N, psw);
        SharedPreferencesUtil.putString(SpreContant.SP_SAVE_TIME, String.valueOf(time));
        SharedPreferencesUtil.putBoolean(SpreContant.SP_IS_SAVE, true);
    }

    /** Binds the stand-in camera to the account, as adding a device does, and brings it online. */
    public static void bindCamera(PlatformServer server, String user) throws Exception {
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest")
                .put("Body", new JSONObject().put("UserName", user).put("DeviceId", StandinCamera.DEFAULT_UID)
                        .put("DeviceOwner", 1).put("DeviceName", "Stand-in camera").put("DeviceType", 1)
                        .put("StreamUser", StandinCamera.DEFAULT_USER).put("StreamPassword", StandinCamera.DEFAULT_PASSWORD)
                        .put("AppMatchType", 1))// as the app's binds (PlatModule)
                .toString(), null);
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, true);
    }

    /**
     * The phone's media player plays the recordings the app saves from the stand-in camera and the
     * stand-in storage (its frames, StandinCamera's form); Robolectric's plays only data sources it
     * is told of: each such file is told for its length (its video frames at FRAME_RATE a second).
     * A player started before it was given a file goes to its error state, as on a phone. The
     * app's own sounds (res/raw) are told for their length too.
     */
    public static void knowRecordings() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // not for MediaPlayer.create(context, resId) (the app's res/raw sounds): Robolectric's create sets the state
            // before the data source, which that behaviour refuses
            if (StackWalker.getInstance().walk(s -> s.noneMatch(f -> f.getMethodName().equals("create") && f.getClassName().endsWith("MediaPlayer")))) {
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int frames = 0;
            try {
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                String file = (String) path.get(source);
                if (file.startsWith("android.resource://")) {
                    // a sound of the app's res/raw (a WAV file), as MediaPlayer.create(context, resId) names it
                    AudioInputStream wav = AudioSystem.getAudioInputStream(new BufferedInputStream(RuntimeEnvironment.getApplication()
                            .getResources().openRawResource(Integer.parseInt(file.substring(file.lastIndexOf('/') + 1)))));
                    return new ShadowMediaPlayer.MediaInfo((int) (wav.getFrameLength() * 1000 / wav.getFormat().getFrameRate()), 0);
                }
                byte[] b = Files.readAllBytes(Paths.get(file));
                for (int at = 0; at + StandinCamera.FRAME_HEADER <= b.length; ) {
                    int type = b[at + 4];
                    frames += type == 1 || type == 2 ? 1 : 0;
                    at += StandinCamera.FRAME_HEADER + ((b[at + 28] & 0xff) | (b[at + 29] & 0xff) << 8 | (b[at + 30] & 0xff) << 16);
                }
            } catch (Exception e) {
                return null; // no such file: the player refuses it
            }
            return frames == 0 ? null : new ShadowMediaPlayer.MediaInfo(frames * 1000 / StandinCamera.FRAME_RATE, 0);
        });
    }

    /**
     * Starts the activity of the intent, then runs the main looper (its clock and real time) for
     * the given time, starting each activity the app asks for and printing every screen. Returns
     * the last activity reached.
     */
    static Activity follow(Intent intent, long millis) throws Exception {
        Activity current = launch(intent);
        long end = System.currentTimeMillis() + millis;
        String lastToast = null;
        String lastCode = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            String code = qrCodeOn(current);
            if (code != null && !code.equals(lastCode)) {
                System.out.println("   the camera reads the QR code: " + StandinCamera.find(StandinCamera.DEFAULT_UID).readQrCode(code));
                lastCode = code;
            }
            if (current instanceof LampApNoticeActivity && !WifiConnect.getCurrentSSid(current).startsWith("GL_")) {
                System.out.println("   the phone joins the lamp's hotspot: " + joinLampHotspot());
            }
            String toast = toastText();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("   toast: " + toast);
                lastToast = toast;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                if (current.isFinishing()) {
                    System.out.println("   (" + current.getClass().getSimpleName() + " finished)");
                }
                current = launch(next);
            }
        }
        print(current);
        return current;
    }

    /**
     * Runs the main looper (its clock and real time) until the condition holds; fails naming
     * what was awaited after about ten seconds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("waited in vain for " + what);
    }

    /** Waits for the next activity the app starts, checks its class and starts it. */
    public static <A extends Activity> A next(Class<A> expected) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(expected.getSimpleName() + " to be started",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but the app started " + next[0].getComponent().getClassName());
        }
        return expected.cast(launch(next[0]));
    }

    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Destroys the screens started through launch, newest first, as leaving the app does, so their
     * presenters leave the platform and device modules before the next test.
     */
    public static void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        print(controller.get());
        return controller.get();
    }

    /** The text of a QR code that the screen shows (a picture in an ImageView), as a camera reads it; null if none. */
    public static String qrCodeOn(Activity activity) {
        List<View> views = new ArrayList<>();
        collectImages(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (((ImageView) view).getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                try {
                    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                            // the picture is the code itself (a camera at the screen sees it whole): searched for, some codes are missed
                            Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
                } catch (Exception e) {
                    // not a QR code
                }
            }
        }
        return null;
    }

    static void collectImages(View view, List<View> out) {
        if (view instanceof ImageView && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectImages(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast; the app's toasts are a TextView of their own (ToastUtil). */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + ": " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
        }
    }

    public static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
