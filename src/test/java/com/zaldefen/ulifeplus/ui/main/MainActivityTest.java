package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.UseApp.click;
import static com.zaldefen.ulifeplus.UseApp.count;

import android.content.Intent;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen after a saved login, against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @After
    public void leaveTheApp() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMessageTabListsTheServersMessages() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, "watcher@example.com", "secret12");
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", "watcher@example.com").put("DeviceId", "A99762101001").put("DeviceOwner", 1)
                .put("DeviceName", "Front door").put("DeviceType", 1)).toString(), null);
        long now = System.currentTimeMillis() / 1000;
        server.platform.addMessage("A99762101001", 1, now);
        server.platform.addMessage("A99762101001", 1, now);
        StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        MainActivityCM main = StartApp.next(MainActivityCM.class);

        click(main.findViewById(R.id.id_message));
        String motion = main.getString(R.string.alarm_type_video_motion);
        StartApp.idleUntil("two messages in the list", () -> count(main.getWindow().getDecorView(), motion) == 2);
    }
}
