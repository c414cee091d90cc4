package com.zaldefen.ulifeplus.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.MiPushReceiver;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A push message handed in as the push service would: parsed, shown as a notification, and tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * The camera ID used by the first two tests; the other tests bind cameras of their own.
     */
    static final String CAMERA = "SIMA5000CAM00001";
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app's singletons outlive a test class in this JVM: start without the devices an earlier class listed. */
    @Before
    public void startWithoutEarlierDevices() {
        DeviceManager.getInstance().clearDeviceList();
    }

    @Test
    public void aTappedXiaomiPushReachesTheAppsPushReceiver() throws Exception {
        // msgid 43 marks this message, so the broadcast check below can tell it apart.
        String content = new JSONObject().put("Body", new JSONObject().put("Date", "20240105").put("Type2", new JSONObject()
                .put("devid", CAMERA).put("type", 1).put("time", "1704430800").put("msgid", 43).put("channel", 0))).toString();
        // declared for the action the app sends, as a phone resolves it
        Intent action = new Intent("com.zaldefen.ulifeplus.apush").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Robolectric resolves the action from the manifest, so this checks that
        // AcceptPushMsgReceiver is declared for it.
        assertEquals(AcceptPushMsgReceiver.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(action, 0).get(0).activityInfo.name);
        new MiPushReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage("", "", content, 1));
        // AcceptPushMsgReceiver parsed it and hands the message on to open it
        waitFor("the parsed message", () -> {
            // Every broadcast the application has recorded so far is scanned on each check.
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                PushMessage message = (PushMessage) sent.getSerializableExtra("EXTRA_PUSH_MSG");
                // The first clicked-action broadcast that carries a PushMessage decides the check;
                // if its uid or msgid differ, waitFor keeps polling until it fails.
                if (UlifePushMsgBroadReceiver.NOTIFY_CLICKED_ACTION.equals(sent.getAction()) && message != null) return CAMERA.equals(message.uid) && message.msgid == 43;
            }
            return false;
        });
    }

    @Test
    public void anAlarmPushIsNotifiedAndTappingItOpensTheMessage() throws Exception {
        String user = "push@example.com";
        // The camera is named "Front door", so the notification text can be checked for that name.
        signInWith(user, CAMERA, "Front door");

        // what the push service hands to the app: a data message with the alarm as its Body
        String body = new JSONObject().put("Date", "20240105").put("Type", "2").put("Type2", new JSONObject()
                .put("devid", CAMERA).put("type", 1).put("time", "1704430800").put("msgid", 42).put("channel", 0).put("msg", "")).toString();
        // setupService takes the service through its creation; onMessageReceived is then called
        // directly, as the push service would call it.
        Robolectric.setupService(ZaldefenFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("Body", body).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The content text is also the failure message, so a failing run shows what the
        // notification said.
        assertTrue(shadowOf(notification).getContentText().toString(), shadowOf(notification).getContentText().toString().contains("Front door"));

        notification.contentIntent.send();
        Intent[] opened = new Intent[1];
        waitFor("the message screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other activities started in the meantime are passed over; only the detail screen's
            // intent is kept.
            if (next != null && NotificationDetailActivityCM.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
            return opened[0] != null;
        });
        PushMessage message = (PushMessage) opened[0].getSerializableExtra("EXTRA_PUSH_MSG");
        assertNotNull(message);
        assertEquals(CAMERA, message.uid);
        assertEquals(42, message.msgid);
        // The push's time "1704430800" is in seconds; tsDisplay holds it in milliseconds,
        // 1704430800 × 1000 = 1704430800000.
        assertEquals(1704430800000L, message.tsDisplay);
        // The screen stays open when the message it is given is valid.
        assertFalse(Robolectric.buildActivity(NotificationDetailActivityCM.class, opened[0]).setup().get().isFinishing());
    }

    /** A second alarm of the same camera: tapping its notification opens that alarm, not the first. */
    @Test
    public void tappingTheNewerAlarmOpensTheNewerMessage() throws Exception {
        String user = "twice@example.com";
        signInWith(user, "A99762101003", "Hall");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two alarms, msgid 1 and 2, with times 1704430801 and 1704430802.
        for (int msgId = 1; msgId <= 2; msgId++) {
            String body = new JSONObject().put("Date", "20240105").put("Type", "2").put("Type2", new JSONObject()
                    .put("devid", "A99762101003").put("type", 1).put("time", String.valueOf(1704430800 + msgId)).put("msgid", msgId).put("channel", 0).put("msg", "")).toString();
            Robolectric.setupService(ZaldefenFirebaseMessagingService.class)
                    .onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("Body", body).build());
            // The check is only that some notification exists, so on the second round it holds at
            // once because the first notification is still listed.
            waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        }
        // Taps the last notification in the manager's list.
        shadowOf(manager).getAllNotifications().get(shadowOf(manager).getAllNotifications().size() - 1).contentIntent.send();
        Intent[] opened = new Intent[1];
        // Each poll consumes one started intent; the wait ends only when the one consumed is the
        // detail screen's.
        waitFor("the message screen", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && NotificationDetailActivityCM.class.getName().equals(opened[0].getComponent().getClassName()));
        assertEquals(2, ((PushMessage) opened[0].getSerializableExtra("EXTRA_PUSH_MSG")).msgid);
    }

    @Test
    public void anAlarmOnTheWebSocketLongLinkIsNotified() throws Exception {
        String user = "wspush@example.com";
        signInWith(user, "A99762101002", "Back door");

        // the camera's alarm, pushed on the user's WebSocket long link (again until the app's heartbeat has named the link)
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> {
            // Each poll that finds no notification pushes the alarm again, so several may be sent;
            // only the first notification is read.
            if (shadowOf(manager).getAllNotifications().isEmpty()) server.platform.addMessage("A99762101002", 1, 1704430800L);
            return !shadowOf(manager).getAllNotifications().isEmpty();
        });
        String text = shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString();
        assertTrue(text, text.contains("Back door"));
    }

    /** The saved login of USER, who holds the camera DEVICEID named NAME: the splash logs in and the device is listed. */
    static void signInWith(String user, String deviceId, String name) throws Exception {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, user, "secret1");
        // The camera is bound without stream credentials; only its ID, type and name are needed
        // here.
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", user).put("DeviceId", deviceId).put("DeviceOwner", 1).put("DeviceType", 1).put("DeviceName", name)).toString(), null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The main screen is only looked for and never built, so the device list is fetched
        // directly on the next line.
        waitFor("the login", () -> MainActivityCM.class.getName().equals(nextStartedClass()));
        PlatModule.getModule().getDeviceList();
        // Waits until the fetched list has reached DeviceManager, so the notification can find the
        // device's name.
        waitFor("the device list", () -> DeviceManager.getInstance().findDeviceById(deviceId) != null);
    }

    static String nextStartedClass() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started, or when the started intent names no component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    static void waitFor(String what, Check check) throws Exception {
        // At most 200 rounds of 50 ms looper time and 20 ms sleep; the looper runs before each
        // check, so the first check already sees the work that was posted.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (check.holds()) return;
            Thread.sleep(20);
        }
        fail("not reached: " + what);
    }

    /**
     * Unlike BooleanSupplier, a check may throw, so lambdas can call methods that throw checked
     * exceptions, such as JSON or intent reads.
     */
    interface Check {
        boolean holds() throws Exception;
    }
}
