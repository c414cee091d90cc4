package com.zaldefen.ulifeplus.ui.aiface;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.logIn;
import static com.zaldefen.ulifeplus.ui.aiface.FacesTest.started;
import static com.zaldefen.ulifeplus.ui.aiface.FacesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UseApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceCombineActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceDetailActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceRecordActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The faces screens (a paid AI order enables them) show their controls, labelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FaceScreensTest {
    /**
     * One server for the class; each test logs in its own user, so their records do not mix.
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

    /**
     * Every screen a test opened is closed before the next test, including screens left open by a
     * failure.
     */
    @After
    public void closeScreens() {
        StartApp.closeScreens();
    }

    @Test
    public void facesListAndAddScreenShowTheirControls() throws Exception {
        String user = "facescreens@example.com";
        logIn(server, user);
        // The order is created over the cloud route and then marked paid by its orderNo, taken
        // from data.orderNo in the reply; only a paid order enables the faces screens.
        JSONObject order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createAiOrder",
                new JSONObject().put("username", user).put("deviceId", "SIMA5000CAM00001").put("planId", "202").toString()));
        server.cloud.markPaid(order.getJSONObject("data").getString("orderNo"));

        FacesActivity faces = (FacesActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), FacesActivity.class));
        // Waits until the add button is enabled, so the screen check sees the state the order
        // produces.
        waitFor("the add button is enabled", () -> faces.mBtnAdd.isEnabled());
        check(faces, "faces");
        // The click starts FaceAddUpdateActivity; started() picks up that intent and launch()
        // opens it.
        faces.mBtnAdd.performClick();
        // the chosen relation and name are shown in the rows' right texts; the push switch draws itself
        check(StartApp.launch(started(FaceAddUpdateActivity.class.getName())), "faces_add", "tv_right_text", "lsb");
    }

    /** The face service list and the face plan screen have their title bars: back, title, and the plan screen's orders. */
    @Test
    public void faceServiceListAndPlanScreenHaveTheirTitleBars() throws Exception {
        logIn(server, "facebars@example.com");
        Activity list = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), FaceAiStatusListActivity.class));
        // The title is checked by its text first, so a missing title fails here with a plainer
        // message than the screen check gives.
        assertTrue(UseApp.shows(list, list.getString(R.string.string_rlsb)));
        check(list, "face_service_list");
        // The plan screen is started through its own static helper from the list, and the intent
        // it sends is then launched.
        FaceEnableCloudActivity.startActivity(list, "SIMA5000CAM00001");
        Activity plans = StartApp.launch(started(FaceEnableCloudActivity.class.getName()));
        assertTrue(plans.findViewById(R.id.back_img).isShown());
        check(plans, "face_plans");
    }

    /** Face records: the faces the camera saw, each with its count; one saved under a name reads back, one deleted is gone. */
    @Test
    public void theFacesTheCameraSawAreListedOneSavedReadsBackAndOneDeletedIsGone() throws Exception {
        String user = "facerecords@example.com";
        StandinCamera camera = new StandinCamera(StandinCamera.DEFAULT_UID, StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD);
        StandinCamera.add(camera);// a camera as new, that the app connects to afresh
        // The device list is emptied so that the getDeviceList call below must fetch the newly
        // bound camera before the wait can end.
        DeviceManager.getInstance().clearDeviceList();
        logIn(server, user);
        StartApp.bindCamera(server, user);
        JSONObject order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createAiOrder",
                new JSONObject().put("username", user).put("deviceId", StandinCamera.DEFAULT_UID).put("planId", "202").toString()));
        server.cloud.markPaid(order.getJSONObject("data").getString("orderNo"));
        // Asks the platform for the device list; the wait that follows polls DeviceManager until
        // the camera appears.
        PlatModule.getModule().getDeviceList();
        waitFor("the camera listed", () -> DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID) != null);
        // Face 1 is seen twice and face 2 once, giving the counts 2 and 1 that the expected texts
        // below contain.
        camera.seeFace(1);
        camera.seeFace(1);
        camera.seeFace(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceRecordActivity.class).putExtra("EXTRA_DEVICE_ID", StandinCamera.DEFAULT_UID);
        Activity records = StartApp.launch(open);
        // The int is joined into the text: for example "<last seven days>" + 2 + "<times>", with
        // the two strings read from the app's resources.
        String twice = records.getString(R.string.in_the_last_seven_days) + 2 + records.getString(R.string.times);
        String once = records.getString(R.string.in_the_last_seven_days) + 1 + records.getString(R.string.times);
        waitFor("both faces listed with their counts", () -> UseApp.shows(records, twice) && UseApp.shows(records, once));
        RecyclerView shown = records.findViewById(R.id.lrv_ai_list);
        // Each picture must end as a GlideDrawable, which shows Glide loaded an image into the row
        // rather than leaving its placeholder.
        waitFor("the faces' pictures, as the camera took them", () -> ((ImageView) shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_face))
                .getDrawable() instanceof GlideDrawable);
        check(records, "face_records", "text1");// text1: the 1dp spinner's own (ll_relation shows its choice)
        // the acquaintances tab: strangers (no relation) under a Stranger header
        UseApp.click(records.findViewById(R.id.rl_acquaintance));
        assertTrue(UseApp.shows(records, records.getString(R.string.stranger)));
        check(records, "face_acquaintances", "text1");

        // the one seen twice, saved under a name and a relation
        UseApp.click(records.findViewById(R.id.rl_recent));
        RecyclerView rows = records.findViewById(R.id.lrv_ai_list);
        // Position 0 is the face seen twice; tapping it opens the detail screen, which started()
        // then hands to launch().
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = StartApp.launch(started(FaceDetailActivityCM.class.getName()));
        ((EditText) detail.findViewById(R.id.et_name)).setText("Alice");
        UseApp.click(detail.findViewById(R.id.tv_family));
        UseApp.click(detail.findViewById(R.id.right_text));
        Activity again = StartApp.launch(started(FaceRecordActivity.class.getName()));
        // Besides the saved name and relation, the face seen once must still be listed, so saving
        // one face did not hide the other.
        waitFor("the name read back, the other one still listed", () -> UseApp.shows(again, "Alice")
                && UseApp.shows(again, detail.getString(R.string.face_tag_family)) && UseApp.shows(again, once));
        UseApp.click(again.findViewById(R.id.rl_acquaintance));
        ExpandableListView relations = again.findViewById(R.id.elv_list);
        // Groups are expanded from the last to the first, and the main looper is idled after each
        // one so that every group's rows are laid out before the next opens.
        for (int group = relations.getExpandableListAdapter().getGroupCount() - 1; group >= 0; group--) {
            relations.expandGroup(group);// opened one by one from the last, as a user taps them
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor("both listed under their relations", () -> UseApp.shows(again, "Alice") && UseApp.shows(again, once));
        // Exactly one "Alice" in the whole window: the name went to the saved face only, not to
        // the stranger's row as well.
        assertEquals("the stranger's row has no name", 1, UseApp.count(again.getWindow().getDecorView(), "Alice"));
        check(again, "face_acquaintances_named", "text1");
        UseApp.click(again.findViewById(R.id.rl_recent));

        // the other one deleted from its row's menu
        RecyclerView rows2 = again.findViewById(R.id.lrv_ai_list);
        ((ViewGroup) ((ViewGroup) rows2.findViewHolderForAdapterPosition(1).itemView).getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The once-seen count vanishes when that row is removed from the list.
        waitFor("the row gone", () -> !UseApp.shows(again, once));
        // The same intent opens a fresh records screen, so the list is read again after the delete
        // and not kept from the screen before.
        Activity after = StartApp.launch(open);
        waitFor("the saved one read", () -> UseApp.shows(after, "Alice"));
        assertFalse(UseApp.shows(after, once));
    }

    /** The merge screen of a camera whose faces have one relation: its relation chooser offers it, and the choice is shown. */
    @Test
    public void theMergeScreenOffersTheOneRelationSaved() throws Exception {
        String user = "facemerge@example.com";
        StandinCamera camera = new StandinCamera(StandinCamera.DEFAULT_UID, StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD);
        StandinCamera.add(camera);
        DeviceManager.getInstance().clearDeviceList();
        logIn(server, user);
        StartApp.bindCamera(server, user);
        // Everything after the bind runs inside try, so the unbind in finally runs even when an
        // assertion fails.
        try {
            JSONObject order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createAiOrder",
                    new JSONObject().put("username", user).put("deviceId", StandinCamera.DEFAULT_UID).put("planId", "202").toString()));
            server.cloud.markPaid(order.getJSONObject("data").getString("orderNo"));
            PlatModule.getModule().getDeviceList();
            waitFor("the camera listed", () -> DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID) != null);
            camera.seeFace(1);
            Activity records = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), FaceRecordActivity.class)
                    .putExtra("EXTRA_DEVICE_ID", StandinCamera.DEFAULT_UID));
            RecyclerView rows = records.findViewById(R.id.lrv_ai_list);
            waitFor("the face listed", () -> rows.findViewHolderForAdapterPosition(0) != null);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            Activity detail = StartApp.launch(started(FaceDetailActivityCM.class.getName()));
            ((EditText) detail.findViewById(R.id.et_name)).setText("Bob");
            UseApp.click(detail.findViewById(R.id.tv_family));
            UseApp.click(detail.findViewById(R.id.right_text));
            // The records screen that the save started is taken here and not launched; the merge
            // tap below goes to the detail screen still held.
            started(FaceRecordActivity.class.getName());
            UseApp.click(detail.findViewById(R.id.ll_merge));
            Activity merge = StartApp.launch(started(FaceCombineActivity.class.getName()));
            String family = merge.getString(R.string.face_tag_family);
            // spi_type turns visible once the merge screen has a relation to offer; the chooser is
            // opened only after that.
            waitFor("the relation offered", () -> merge.findViewById(R.id.spi_type).getVisibility() == View.VISIBLE);
            UseApp.click(merge.findViewById(R.id.ll_relation));
            Dialog chooser = ShadowDialog.getLatestDialog();
            assertTrue(chooser.isShowing());
            TextView offered = null;
            // The chooser's entries are the TextView children of its ll_relation; only a visible
            // entry whose text is the family tag counts, and if several match, the last one wins.
            ViewGroup row = chooser.findViewById(R.id.ll_relation);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView entry = (TextView) row.getChildAt(i);
                if (entry.getVisibility() == View.VISIBLE && family.equals(entry.getText().toString())) {
                    offered = entry;
                }
            }
            assertTrue("the relation is offered", offered != null);
            UseApp.click(offered);
            // The chosen relation must show in the merge screen's own tv_relation, not just in the
            // chooser.
            assertEquals(family, ((TextView) merge.findViewById(R.id.tv_relation)).getText().toString());
        } finally {// the camera on no account again, as the other tests find it
            server.dispatch(new JSONObject().put("MessageType", "UnbindSmartDeviceRequest")
                    .put("Body", new JSONObject().put("UserName", user).put("DeviceId", StandinCamera.DEFAULT_UID)).toString(), null);
        }
    }

    /** The faces list left before its pictures came: a picture that comes later goes to no closed screen. */
    @Test
    public void leavingTheFacesListBeforeItsPicturesComeDoesNotCrash() throws Exception {
        String user = "faceleave@example.com";
        StandinCamera camera = new StandinCamera(StandinCamera.DEFAULT_UID, StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD);
        StandinCamera.add(camera);
        DeviceManager.getInstance().clearDeviceList();
        logIn(server, user);
        StartApp.bindCamera(server, user);
        // Released only after the screen is closed, so the picture arrives for a destroyed screen.
        CountDownLatch slowNetwork = new CountDownLatch(1);
        try {
            JSONObject order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createAiOrder",
                    new JSONObject().put("username", user).put("deviceId", StandinCamera.DEFAULT_UID).put("planId", "202").toString()));
            server.cloud.markPaid(order.getJSONObject("data").getString("orderNo"));
            PlatModule.getModule().getDeviceList();
            waitFor("the camera listed", () -> DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID) != null);
            camera.seeFace(1);
            // Each of the three tasks holds a download pool thread until the latch opens, and
            // picture downloads queue behind them.
            for (int i = 0; i < 3; i++) {// a slow network: the pictures' downloads wait
                ThreadManager.getDownloadPool().execute(() -> {
                    try {
                        slowNetwork.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
            Activity records = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), FaceRecordActivity.class)
                    .putExtra("EXTRA_DEVICE_ID", StandinCamera.DEFAULT_UID));
            RecyclerView rows = records.findViewById(R.id.lrv_ai_list);
            waitFor("the face listed", () -> rows.findViewHolderForAdapterPosition(0) != null);
            StartApp.closeScreens();// back, before the picture came
            // Releasing the latch lets the queued download run while the records screen is already
            // destroyed.
            slowNetwork.countDown();
            // Face 1's picture is saved under the user's alarm picture path as the camera id plus
            // "_1.jpg"; its existence shows the download really finished.
            File picture = new File(FileUtils.getAlarmPicPath(user) + StandinCamera.DEFAULT_UID + "_1.jpg");
            waitFor("the picture saved", picture::exists);
            // About one second, in 20 steps of 50 ms, of running whatever the download posted to
            // the main looper; a result handed to the closed screen would throw here.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(records.isDestroyed());
        } finally {
            // Counted down again in case the test failed before the first countDown, so the pool
            // threads are never left blocked; a countDown at zero changes nothing.
            slowNetwork.countDown();
            server.dispatch(new JSONObject().put("MessageType", "UnbindSmartDeviceRequest")
                    .put("Body", new JSONObject().put("UserName", user).put("DeviceId", StandinCamera.DEFAULT_UID)).toString(), null);
        }
    }

    /**
     * setLater is passed on to ScreenCheck.look together with the screen's name. The name is also
     * the assertion message, so a failure says which screen, and any findings show as the list's
     * text.
     */
    static void check(Activity screen, String name, String... setLater) throws Exception {
        assertEquals(name, "[]", ScreenCheck.look(screen, name, setLater).toString());
    }
}
