/*
 * Starts SplashActivity under different saved states and follows where it goes. A first run leads
 * to the guide. With no saved login, or one the server refuses, the splash keeps its login and
 * sign-up buttons. An accepted login leads to the main screen with the bound device, and a picture
 * sent into the app leads to the share screen. One PlatformServer serves the class, and
 * nextStarted mixes looper idling with short real sleeps so that work done on other threads can
 * reach the main looper.
 */
package com.zaldefen.ulifeplus.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.upload.ShareFileActivity;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The splash's routes through the app as it is joined, against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * No IS_FIRST_DOWNLOAD_APP_V5.0.55 value is set here, so the preference's default makes this a
     * first run.
     */
    @Test
    public void firstRunShowsTheGuideThenTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivityCM.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the guide.
        assertEquals(true, splash.isFinishing());

        // the guide's jump marks it seen and goes back to the splash
        GuideActivityCM guide = Robolectric.buildActivity(GuideActivityCM.class, next).setup().get();
        guide.findViewById(R.id.tv_jump).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivityCM.class.getName(), next.getComponent().getClassName());
        // Reading with a default of true means the assertion fails if the jump left the key unset.
        assertEquals(false, SharedPreferencesUtil.getBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", true));
    }

    @Test
    public void withoutSavedLoginTheSplashOffersLoginAndSignUp() {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2.5 s so delayed work posted on it runs before the
        // buttons are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_register).getVisibility());
    }

    @Test
    public void savedLoginLogsInAndGoesToTheMainScreenWithTheDeviceList() throws Exception {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // The saved login, the camera bound to it on the server and the work manager are all in
        // place before the splash is built.
        StartApp.saveLogin(server, "splash@example.com", "secret1");
        StartApp.bindCamera(server, "splash@example.com");
        StartApp.installWorkManager();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertNotNull("the splash went nowhere", next);
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        // The app's user info must hold the saved account after the splash's login.
        assertEquals("splash@example.com", UlifeplusApp.app.userInfo.userName);

        // the main screen lists the device bound on the server
        MainActivityCM main = Robolectric.buildActivity(MainActivityCM.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.id_lr);
        // Polls up to 100 times, each round idling 100 ms of looper time and sleeping 20 ms of
        // real time, until the list has at least two items. The loop ends quietly on timeout,
        // leaving the assertions below to report the state.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // measure(0, 0) passes unspecified specs, and the 1080 by 1920 layout then gives the list
        // room to attach its rows, so collect can read their text.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        StartApp.collect(list, texts);
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one counts
        // the bracketed label even at the text's end: "a[L]b[L]" splits into three parts, two
        // occurrences. Exactly one row must carry the label.
        assertEquals(texts.toString(), 1, texts.toString().split("\\[Stand-in camera\\]", -1).length - 1);

        // the row's settings button reaches its device: its menu opens the device's settings
        list.findViewById(R.id.ll_setting).performClick();
        // The row's menu is the latest dialog ShadowDialog recorded, and it must be showing.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        menu.findViewById(R.id.tv_setting).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevSettingActivityCM.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedSavedLoginStaysOnTheSplashWithLoginAndSignUp() throws Exception {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, "changed@example.com", "secret1");
        // the password was changed elsewhere: the saved one is refused
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, PlatModule.encodeData("other99"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Here nextStarted runs its full 100 rounds and must return null, because the refused
        // login starts no screen.
        assertNull("the splash went on", nextStarted());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_login).getVisibility());
        // The refusal must show the error_code_10007 string as a toast.
        assertEquals(splash.getString(R.string.error_code_10007), StartApp.toastText());
    }

    @Test
    public void aPictureSharedIntoTheAppWithoutAPhotoFrameShowsNoDeviceAndNoLoading() throws Exception {
        // signed in, with a camera and no photo frame (device type 13) to share to
        CloudTestSupport.signInWithCamera(server, "share@example.com", "A99SHAREFILE0001");
        // An ACTION_SEND intent with a JPEG type and a file URI in EXTRA_STREAM must route the
        // splash to ShareFileActivity.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared.jpg")));
        Robolectric.buildActivity(SplashActivity.class, share).setup();
        Intent next = nextStarted();
        assertNotNull("the share went nowhere", next);
        assertEquals(ShareFileActivity.class.getName(), next.getComponent().getClassName());
        ShareFileActivity screen = Robolectric.buildActivity(ShareFileActivity.class, next).setup().get();
        View noDevice = screen.findViewById(R.id.no_device_img);
        // Same polling as above, ending when the no-device image turns visible.
        for (int i = 0; i < 100 && noDevice.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, noDevice.getVisibility());
        // The loading dialog must also be gone once the no-device image shows.
        assertFalse("the loading stays over the screen", LoadingDialog.isDialogShowing());
    }

    /**
     * Polls up to 100 rounds of 100 ms looper time plus a 20 ms sleep, returning the first started
     * intent or null if none appears. getNextStartedActivity also removes the returned intent from
     * the application's started list.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }
}
