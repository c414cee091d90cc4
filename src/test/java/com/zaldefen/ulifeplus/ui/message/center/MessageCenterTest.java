package com.zaldefen.ulifeplus.ui.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;

import com.google.firebase.messaging.RemoteMessage;
import com.zaldefen.ulifeplus.service.ZaldefenFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Pushed alarms are kept on the phone, listed in the message center and deleted in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * The camera bound for USER in the first test; push() puts it as the alarm's devid, so every
     * pushed alarm belongs to it.
     */
    static final String CAMERA = "SIMA5000CAM00001";
    static final String USER = "center@example.com";
    /**
     * Shared by every test: dispatch answers platform requests as JSON strings, and its platform
     * field queues alarm messages for the long link.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeScreens() {
        // Runs after every test.
        CloudTestSupport.closeScreens();
    }

    @Test
    public void pushedAlarmsAreListedAndOneIsDeletedInEditMode() throws Exception {
        Activity host = CloudTestSupport.signInWithCamera(server, USER, CAMERA);
        // Seconds, as the pushed "time" field carries them: the alarms are two minutes and one
        // minute old.
        long now = System.currentTimeMillis() / 1000;
        // Type 1 is the older alarm and type 2 the newer, so with the newest first, row 0 is type
        // 2 and the alarm left after deleting it has alarmType 1.
        push(1, now - 120, 41);
        push(2, now - 60, 42);
        // Polls until the store holds both alarms before the screen that lists them opens.
        CloudTestSupport.waitFor("the pushed alarms were not stored", () -> stored().size() == 2);

        MessageCenterActivity.startActivity(host, CAMERA);
        // Takes the intent that startActivity just fired and builds the activity it names as
        // MessageCenterActivityCM.
        MessageCenterActivity center = CloudTestSupport.start(CloudTestSupport.nextStarted("the message center did not start"), MessageCenterActivityCM.class);
        RecyclerView list = center.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // newest first: select the first row in edit mode and delete it
        center.findViewById(R.id.right_text).performClick();
        // Lets the main thread's posted work run after edit mode is switched on.
        CloudTestSupport.idle(200);
        // The list is measured and laid out by hand at a phone's size; without this it has no view
        // holders and findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        center.findViewById(R.id.btn_delete).performClick();
        // The delete only goes ahead once the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CloudTestSupport.idle(200);

        assertEquals(1, list.getAdapter().getItemCount());
        List<PushMessage> left = stored();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).alarmType);
        // After the delete the header's right text reads "edit" again, so edit mode has ended.
        assertEquals(center.getString(R.string.edit), ((TextView) center.findViewById(R.id.right_text)).getText().toString());
    }

    @Test
    public void theSettingsListTheAccountsCamera() throws Exception {
        // Its own account and camera id keep this test's data on the server apart from the other
        // tests'.
        MessageSettingsActivityCM settings = openSettings("settings@example.com", "A99MSGSETTING001");
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // laid out on a phone's screen, the list has room for its row
        View screen = settings.getWindow().getDecorView();
        // The whole window is laid out, not just the list, so the list takes its size from the
        // layout; getChildCount counts only rows that were laid out.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertEquals("Porch", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A camera whose push switch was turned off and saved gets no more alarm notifications; another camera still does. */
    @Test
    public void noAlarmIsPushedOnceTheCamerasSwitchIsSavedOff() throws Exception {
        MessageSettingsActivityCM settings = openSettings("quiet@example.com", "A99MSGQUIET00001");
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((SwitchButton) list.getChildAt(0).findViewById(R.id.switch_button)).toggle(false);
        // The right text saves the settings; the wait asks the server for the account's push state
        // until its answer holds "PushFlag":false.
        settings.findViewById(R.id.right_text).performClick();
        CloudTestSupport.waitFor("the switch saved off", () -> new JSONObject(server.dispatch(new JSONObject().put("MessageType", "GetDevicePushStateRequest")
                .put("Body", new JSONObject().put("UserName", "quiet@example.com")).toString(), null)).toString().contains("\"PushFlag\":false"));

        // A second camera, Garage, is bound to the same account straight on the server;
        // getDeviceList then refreshes the app's list and the wait holds until DeviceManager knows
        // it.
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject().put("UserName", "quiet@example.com")
                .put("DeviceId", "A99MSGLOUD000001").put("DeviceOwner", 1).put("DeviceName", "Garage").put("DeviceType", 1)).toString(), null);
        PlatModule.getModule().getDeviceList();
        CloudTestSupport.waitFor("the second camera", () -> DeviceManager.getInstance().findDeviceById("A99MSGLOUD000001") != null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // on the long link, each time the quiet camera's alarm before the other's
        CloudTestSupport.waitFor("the other camera's alarm", () -> {
            // Queues both alarms again on each poll while no notification shows; the quiet
            // camera's alarm always goes first, so a notification for it would show no later than
            // the other's.
            if (shadowOf(manager).getAllNotifications().isEmpty()) {
                server.platform.addMessage("A99MSGQUIET00001", 1, 1704430800L);
                server.platform.addMessage("A99MSGLOUD000001", 1, 1704430800L);
            }
            return !shadowOf(manager).getAllNotifications().isEmpty();
        });
        // Every notification that arrived is checked: none may carry the text Porch.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            assertFalse(shadowOf(n).getContentText().toString().contains("Porch"));
        }
    }

    /** An alarm as the push service hands it to the app: a data message with the alarm as its Body. */
    static void push(int type, long time, int msgId) throws Exception {
        // The Body is JSON whose Type2 object holds the alarm: the camera id, the alarm type, the
        // time as a string of seconds and msgId on channel 0.
        String body = new JSONObject().put("Date", "20240105").put("Type", "2").put("Type2", new JSONObject()
                .put("devid", CAMERA).put("type", type).put("time", String.valueOf(time)).put("msgid", msgId).put("channel", 0).put("msg", "")).toString();
        // setupService creates the service, and onMessageReceived is called on it directly with
        // the Body in the message's data map.
        Robolectric.setupService(ZaldefenFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("Body", body).build());
    }

    static List<PushMessage> stored() {
        // A null list fails the test here instead of reaching the caller.
        List<PushMessage> all = DataModule.getModule().queryForAllPushMsgSyn().getPushMessageList();
        assertNotNull(all);
        return all;
    }

    /** The message settings of USER's one camera, opened from its message center, once its push setting is listed. */
    static MessageSettingsActivityCM openSettings(String user, String deviceId) throws Exception {
        // Signs in with the given account and camera id, then opens that camera's message center.
        Activity host = CloudTestSupport.signInWithCamera(server, user, deviceId);
        MessageCenterActivity.startActivity(host, deviceId);
        MessageCenterActivity center = CloudTestSupport.start(CloudTestSupport.nextStarted("the message center did not start"), MessageCenterActivityCM.class);
        // the settings row (its listener is on the row's inner view)
        ((android.view.ViewGroup) center.findViewById(R.id.item_view_settings)).getChildAt(0).performClick();
        MessageSettingsActivityCM settings = CloudTestSupport.start(CloudTestSupport.nextStarted("no message settings"), MessageSettingsActivityCM.class);
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // The wait holds until the adapter is set and holds exactly one row, the camera's push
        // setting.
        CloudTestSupport.waitFor("the camera's push setting", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return settings;
    }
}
