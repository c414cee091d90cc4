/*
 * Drives the app's face screens under Robolectric against a PlatformServer that is started once
 * per class and shared by every test through a static field. Each test signs in, either through
 * the splash or CloudTestSupport. The app's own startActivity calls are only recorded, so each
 * test takes the intents it starts and builds the next activities itself, using started() and
 * waitFor(). Both helpers idle the main looper in a bounded loop and fail the test when the loop
 * runs out. The main test buys and pays an AI order directly on server.cloud, adds a face from a
 * JPEG file, then renames and deletes it. It checks each step against the server's own face list
 * through faces().
 */
package com.zaldefen.ulifeplus.ui.aiface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;

/** Faces (a paid AI order enables them): added from a picture file, listed, renamed and deleted on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FacesTest {
    /**
     * Set in startServer before the first test and stopped after the last, so every test and
     * helper here talks to one server instance and sees whatever earlier tests left on it.
     */
    static PlatformServer server;

    /** FileProvider keeps each authority's folders in a static cache: drop the folders of an earlier test. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // The field is private, hence setAccessible. get(null) works because it is static. The map
        // is cleared in place, so the next FileProvider lookup builds its folders again for this
        // test's application.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFaceIsAddedFromAFileListedRenamedAndDeleted() throws Exception {
        String user = "faces@example.com";
        logIn(user);
        // The request goes straight to server.cloud.handle, not through the app. The order number
        // is read from the reply's data object and marked paid; assertTrue needs markPaid to
        // report true. The second test shows that without such an order the add button stays
        // disabled.
        JSONObject order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createAiOrder",
                new JSONObject().put("username", user).put("deviceId", "SIMA5000CAM00001").put("planId", "202").toString()));
        assertTrue(server.cloud.markPaid(order.getJSONObject("data").getString("orderNo")));
        // a crop app on the phone answers the crop intent
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.crop", "Crop"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.crop", "Crop"),
                filter("com.android.camera.action.CROP"));

        FacesActivity faces = Robolectric.buildActivity(FacesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacesActivity.class)).setup().get();
        // The button is enabled only after the activity has heard from the server, so a click
        // right after setup() could find it disabled.
        waitFor("the add button is enabled", () -> faces.mBtnAdd.isEnabled());
        faces.mBtnAdd.performClick();
        // The intent the app recorded is kept, because the test later hands it back to
        // FacesActivity with receiveResult as the request that finished.
        Intent addIntent = started(FaceAddUpdateActivity.class.getName());
        ActivityController<FaceAddUpdateActivity> adding = Robolectric.buildActivity(FaceAddUpdateActivity.class, addIntent).setup();
        FaceAddUpdateActivity add = adding.get();

        // a picture from a file: gallery, then the crop app writes its output
        add.findViewById(R.id.iv_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_from_gallery).performClick();
        // A pick intent has no component, so started() matches it by its action.
        Intent pick = started(Intent.ACTION_PICK);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.jpg");
        try (OutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = started("com.android.camera.action.CROP");
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zaldefen.ulifeplus.FileProvider", output.getAuthority());
        // the file behind the output uri (the FileProvider's descriptor can't be opened on this JVM)
        try (OutputStream out = new java.io.FileOutputStream(add.saveImg)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data comes back with the crop result; the test wrote the cropped picture into
        // add.saveImg itself just above.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, null);
        // personId is set only once the upload has completed, so this waits for the server round
        // trip.
        waitFor("the picture is uploaded", () -> add.mFaceInfo.personId != null);
        assertEquals(1, FaceAddUpdateActivity.faceBaseImgs.size());

        // head picture, role and name
        add.findViewById(R.id.iv_face_).performClick();
        ActivityController<FaceImgSelectActivity> select = Robolectric.buildActivity(FaceImgSelectActivity.class, started(FaceImgSelectActivity.class.getName())).setup();
        // firstRow lays the list out first; without a layout no view holder exists and the click
        // would fail on null.
        firstRow(select.get().findViewById(R.id.rv)).findViewById(R.id.iv).performClick();
        select.destroy();
        add.findViewById(R.id.ivfs_flag).performClick();
        ActivityController<FaceSettingActivity> role = Robolectric.buildActivity(FaceSettingActivity.class, started(FaceSettingActivity.class.getName())).setup();
        // The server's face later reports roleId "1" for the role picked from this first row.
        firstRow(role.get().findViewById(R.id.rv_flag)).performClick();
        role.destroy();
        name(add, "Grandpa");
        add.findViewById(R.id.btn_add).performClick();
        waitFor("the face is added", add::isFinishing);
        // 101 is the code the add screen finishes with after a successful add. The same code is
        // passed to FacesActivity below so that it reloads its list.
        assertEquals(101, shadowOf(add).getResultCode());
        adding.destroy();
        JSONObject face = faces(user).getJSONObject(0);
        assertEquals("Grandpa", face.getString("labelId"));
        assertEquals("1", face.getString("roleId"));
        assertFalse(face.getString("faceImage").isEmpty());

        // the list shows it; tapping it opens it to rename and delete
        shadowOf(faces).receiveResult(addIntent, 101, null);
        // The list holds two entries, and the new face is read at position 1. The layout just
        // below is needed before position 1 has a view holder.
        waitFor("the face is listed", () -> faces.mAdapterDatas != null && faces.mAdapterDatas.size() == 2);
        RecyclerView rv = faces.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals("Grandpa", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        FaceAddUpdateActivity edit = Robolectric.buildActivity(FaceAddUpdateActivity.class, started(FaceAddUpdateActivity.class.getName())).setup().get();
        waitFor("the face is shown", () -> "Grandpa".equals(edit.mFaceInfo.labelId));
        name(edit, "Grandma");
        // No save button is pressed after renaming, so the test waits on the server's list, not on
        // the screen, to see the new label.
        waitFor("the face is renamed", () -> "Grandma".equals(faces(user).getJSONObject(0).getString("labelId")));

        // On an existing face the same button opens a confirmation dialog, and the delete happens
        // only after btn_yes.
        edit.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor("the face is deleted", edit::isFinishing);
        // A delete finishes with 100, unlike the 101 of an add, and leaves the server's list for
        // this user empty.
        assertEquals(100, shadowOf(edit).getResultCode());
        assertEquals(0, faces(user).length());
    }

    @Test
    public void withoutAPaidOrderFacesCannotBeAdded() throws Exception {
        logIn("nofaces@example.com");
        FacesActivity faces = Robolectric.buildActivity(FacesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacesActivity.class)).setup().get();
        // The dialog appears only after the activity learns from the server that this account has
        // no paid order, so the test polls for it.
        waitFor("the purchase dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(faces.mBtnAdd.isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancelling the purchase closes the faces screen rather than leaving it open with a
        // disabled button.
        assertTrue(faces.isFinishing());
    }

    @Test
    public void theFaceServiceListsTheCameraAndItsMonthlyPlan() throws Exception {
        Activity host = CloudTestSupport.signInWithCamera(server, "faceplans@example.com", "A99FACEPLAN00001", CloudTestSupport.AI_CAMERA);
        FaceAiStatusListActivity.startActivity(host);
        FaceAiStatusListActivity list = CloudTestSupport.start(CloudTestSupport.nextStarted("no face service list"), FaceAiStatusListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The adapter holds two items, the camera row and a footer. The tv_device_name check makes
        // sure position 0 is the bound camera row and not the footer.
        waitFor("the camera's row, then the footer", () -> rows.getAdapter().getItemCount() == 2
                && firstRow(rows).findViewById(R.id.tv_device_name) != null);
        assertEquals("Porch", ((TextView) firstRow(rows).findViewById(R.id.tv_device_name)).getText().toString());
        // The click goes to ll_contain, the row's inner container, and not to the row view itself.
        firstRow(rows).findViewById(R.id.ll_contain).performClick();

        FaceEnableCloudActivity plans = CloudTestSupport.start(CloudTestSupport.nextStarted("the row opened nothing"), FaceEnableCloudActivity.class);
        RecyclerView rv = plans.findViewById(R.id.recycler_view);
        waitFor("the monthly plan", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // The plan's service-life text is built from ai_sell_order with "1" as its argument.
        assertEquals(String.format(plans.getString(R.string.ai_sell_order), "1"),
                ((TextView) firstRow(rv).findViewById(R.id.tv_service_life)).getText().toString());
        // Closes the screens this test opened, since no @After in this class does it.
        CloudTestSupport.closeScreens();
    }

    /** The label (name) screen: types the name and saves it. */
    static void name(FaceAddUpdateActivity face, String name) throws Exception {
        // Both the add and the edit flow open the label screen the same way. No activity result is
        // delivered back to the face screen, so the name has to reach mFaceInfo by some other
        // path, and the wait below checks that it did.
        face.findViewById(R.id.ivfs_beizhu).performClick();
        ActivityController<FaceSettingActivity> label = Robolectric.buildActivity(FaceSettingActivity.class, started(FaceSettingActivity.class.getName())).setup();
        ((EditText) label.get().findViewById(R.id.et_flag)).setText(name);
        label.get().findViewById(R.id.btn_add).performClick();
        // The label screen is destroyed only after the name has been taken, so the save that
        // btn_add starts can finish first.
        waitFor("the name is taken", () -> name.equals(face.mFaceInfo.labelId));
        label.destroy();
    }

    /**
     * Reads the server's own face list for the user, bypassing the app, and returns the reply's
     * data array.
     */
    static JSONArray faces(String user) throws Exception {
        return new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "getFaceInfoList",
                new JSONObject().put("username", user).toString())).getJSONArray("data");
    }

    static View firstRow(RecyclerView rv) {
        // measure(0, 0) passes two UNSPECIFIED specs of size 0, and layout then forces a 480 by
        // 800 frame. If position 0 has no holder, the method throws on null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        return filter;
    }

    /** Logs in through the splash with a saved login, as the app starts. */
    static void logIn(String user) throws Exception {
        // Set before the splash runs so that, as the assertion below checks, the splash goes
        // straight on to MainActivityCM.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, user, "secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivityCM.class.getName(), started(null).getComponent().getClassName());
    }

    /** The next activity the app started (its class name or action, or any when null). */
    static Intent started(String what) throws Exception {
        // Each round idles 50 ms of main-looper time and sleeps 20 ms of real time for server
        // threads. Worked: 200 rounds give 10 s of looper time and 4 s of real sleep before the
        // test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each call removes the intent it returns from Robolectric's record, so an intent that
            // does not match is dropped, not kept for a later call.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Matching accepts either the component's class name or the action. This lets a
                // caller pass Intent.ACTION_PICK or an activity class name through the same
                // parameter.
                String name = next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
                if (what == null || what.equals(name) || what.equals(next.getAction())) return next;
            }
            Thread.sleep(20);
        }
        // fail throws, so the null return is never reached; it only satisfies the compiler.
        fail("nothing started: " + what);
        return null;
    }

    /**
     * Same budget as started(), but the condition is checked after each idle, so a condition that
     * already holds still needs one 50 ms idle.
     */
    static void waitFor(String what, Check check) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (check.holds()) return;
            Thread.sleep(20);
        }
        fail("not reached: " + what);
    }

    /**
     * holds may throw, so checks can call faces(), which declares Exception.
     */
    interface Check {
        boolean holds() throws Exception;
    }
}
