/*
 * Drives the time-photo screens through the app's real activities against a platform server
 * started on this machine, from the status list or enable screen to the plan store and the
 * add-plan screen. Every test signs in first, opens a screen from the returned host activity, then
 * fetches the started intent with nextStarted and builds it with start. Results come back
 * asynchronously, so each step polls with waitFor before it reads a view. The server is shared by
 * all tests in the class, so each test uses its own account and camera id, and the server's
 * per-device queries only see that test's orders and plans.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.idle;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.nextStarted;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.signInWithCamera;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.start;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.aistore.AiPackageAddActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiPackageListActivity;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Time photo: the status list, a device's enable screen (its plan from the server) and buying a plan. */
@RunWith(RobolectricTestRunner.class)
public class TimePhotoPayTest {
    /**
     * Only the first test uses this id, and its check for exactly one order relies on no other
     * test ordering for it.
     */
    static final String DEVICE = "A99TIMEPHOTO0001";
    /**
     * Static so the class-level hooks can create and stop it, and so every test talks to the same
     * running server.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Must run before any test, since sign-in and every server.cloud call go through this
        // instance.
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeScreens() {
        // Runs after each test, so it closes the screens that test opened.
        CloudTestSupport.closeScreens();
    }

    @Test
    public void deviceWithoutPlanShowsNotOpenedAndTheBoughtPlanStaysUnpaid() throws Exception {
        // Signs in and binds this camera to the account; the returned activity is the one later
        // screens are started from.
        Activity host = signInWithCamera(server, "photo@example.com", DEVICE);
        // another account's camera has a paid plan: not this camera's
        JSONObject other = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "shadowCreateOrder", new JSONObject()
                .put("username", "other@example.com").put("deviceId", "A99TIMEPHOTO0009").put("planId", 401).toString()));
        // Marking the other account's order paid puts a paid plan on the server, so the "not
        // opened" state below shows the lookup is tied to this camera and not to any paid plan.
        server.cloud.markPaid(other.getJSONObject("data").getString("orderNo"));
        TimePhotoStatusListActivity.startActivity(host);
        // startActivity only records the intent; nextStarted takes it, failing with the message if
        // nothing was started, and start creates the activity from it.
        TimePhotoStatusListActivity list = start(nextStarted("no status list"), TimePhotoStatusListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits for both a row and its container, because rows arrive after the server answers and
        // the click target must exist before performClick.
        waitFor("no device row", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.ll_contain) != null);
        rows.getChildAt(0).findViewById(R.id.ll_contain).performClick();

        EnableTimePhotoActivity enable = start(nextStarted("the row opened nothing"), EnableTimePhotoActivity.class);
        TextView status = enable.findViewById(R.id.tv_cloud_service_set_menu);
        // Polls until the status text equals the no_open string, since it is filled in only after
        // the plan query answers.
        waitFor("no plan state", () -> enable.getString(R.string.no_open).equals(status.getText().toString()));
        enable.findViewById(R.id.btn_sell).performClick();

        AiPackageListActivity packages = start(nextStarted("no plan list"), AiPackageListActivity.class);
        RecyclerView plans = packages.findViewById(R.id.rv_package_type);
        // The plan list also loads asynchronously, so its child count is polled before the
        // assertions.
        waitFor("plans not listed", () -> plans.getChildCount() > 0);
        // the store's plans of the time-lapse type only
        assertEquals(1, plans.getChildCount());
        // The single row must carry the string_time_photo_191 label.
        assertEquals(packages.getString(R.string.string_time_photo_191), ((TextView) plans.getChildAt(0).findViewById(R.id.tv_package_name)).getText().toString());
        packages.findViewById(R.id.btn_buy).performClick();

        // Buying must create exactly one order on the server for this camera.
        waitFor("no order made", () -> server.cloud.ordersOf(DEVICE).size() == 1);
        // Gives any payment step a second to run before checking that the order stayed unpaid and
        // that no further screen was started.
        idle(1000);
        assertFalse(server.cloud.isPaid(server.cloud.ordersOf(DEVICE).get(0)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSavedPlanIsListed() throws Exception {
        // A camera of its own, so the plan saved here is not seen by the other tests.
        String device = "A99TIMEPHOTO0002";
        Activity host = signInWithCamera(server, "photoplans@example.com", device);
        // a plan as the screens SelectTimePhotoActivity opens save it, once the camera took it
        long now = System.currentTimeMillis() / 1000;
        // Saves one plan named Seedling for this camera; start_time and end_time are epoch
        // seconds, so end_time is one day later (now 1,700,000,000 gives 1,700,086,400).
        server.cloud.handle("POST", CloudRoutes.PATH + "shadowConfigAdd", new JSONObject().put("username", "photoplans@example.com")
                .put("deviceId", device).put("taskPlan", new JSONObject().put("name", "Seedling").put("type", 1).put("config", new JSONObject()
                        .put("enable", 1).put("start_time", now).put("end_time", now + 86400).put("schedule_type", 1).put("session", "s1"))).toString());
        // Opens the enable screen straight for the camera, without going through the status list.
        EnableTimePhotoActivity.startActivity(host, device);
        EnableTimePhotoActivity enable = start(nextStarted("no time photo screen"), EnableTimePhotoActivity.class);
        RecyclerView plans = enable.findViewById(R.id.recycler_view);
        // Polls the adapter's item count rather than child views, since no item views exist until
        // the list is laid out.
        waitFor("the plan listed", () -> plans.getAdapter().getItemCount() == 1);
        // Measuring and laying the list out at 480 by 800 makes it bind a view holder for position
        // 0; without this, findViewHolderForAdapterPosition would return null.
        plans.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 480, 800);
        assertEquals("Seedling", ((TextView) plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void aPlanTickedOnTheAddScreenIsPriced() throws Exception {
        String device = "A99TIMEPHOTO0003";
        Activity host = signInWithCamera(server, "photoadd@example.com", device);
        EnableTimePhotoActivity.startActivity(host, device);
        EnableTimePhotoActivity enable = start(nextStarted("no time photo screen"), EnableTimePhotoActivity.class);
        // The sell button opens the plan store, as in the first test.
        enable.findViewById(R.id.btn_sell).performClick();
        AiPackageListActivity packages = start(nextStarted("no plan list"), AiPackageListActivity.class);
        RecyclerView plans = packages.findViewById(R.id.rv_package_type);
        waitFor("plans not listed", () -> plans.getChildCount() > 0);
        // From the store, this button opens the add-plan screen.
        packages.findViewById(R.id.btn_go_add_package).performClick();
        AiPackageAddActivity add = start(nextStarted("no plan screen"), AiPackageAddActivity.class);
        // The list may not be found until the screen has inflated it, so the null check comes
        // before the cast and child count.
        waitFor("no plans to add", () -> add.findViewById(R.id.rv_all_package) != null
                && ((RecyclerView) add.findViewById(R.id.rv_all_package)).getChildCount() > 0);
        TextView total = add.findViewById(R.id.tv_total_price);
        // The total before the tick, for comparison after it.
        String before = total.getText().toString();
        // a finger's tap on the first plan's box
        CheckBox box = ((RecyclerView) add.findViewById(R.id.rv_all_package)).getChildAt(0).findViewById(R.id.iv_select);
        // Event times come from uptimeMillis, the clock MotionEvent times use; the up follows the
        // down by 50 ms at the same point (1, 1), inside the box.
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the tick's handlers run and the total be redrawn before it is read.
        idle(200);
        // Only checks that the total changed, not its value.
        assertNotEquals(before, total.getText().toString());
    }
}
