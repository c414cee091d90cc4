/*
 * Opens the cloud, AI store, try-out, 4G and time-photo pay screens the way the app starts them
 * and checks that each shows its controls with content. Each test signs in with its own account
 * and camera through CloudTestSupport.signInWithCamera, which returns a host activity. A screen's
 * own static startActivity is called from that host. nextStarted then takes the intent the app
 * built, and start builds the activity from it, keeping its controller. The After method destroys
 * those controllers between tests. blank draws a screen and lists the controls left empty, minus
 * the ids named; comparing that list's text to "[]" makes a failure name the empty controls.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.idle;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.nextStarted;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.signInWithCamera;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.start;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.cloud.bell.CloudMsgDetailActivity;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.aistore.AiAlgorithmCommonActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiAlgorithmStoreActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiPackageAddActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiStoreFreeCommonActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiStorePayCommonActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiPackageListActivity;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.pay.ai.DevCloudAiActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.ai.EnableCloudAiActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivityCM;
import com.zaldefen.ulifeplus.ui.recharge4g.Recharge4gActivity;
import com.zaldefen.ulifeplus.ui.timephoto.EnableTimePhotoActivity;
import com.zaldefen.ulifeplus.ui.timephoto.SelectTimePhotoActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.CustomItemActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.DelayRecordingActivity;
import com.zaldefen.ulifeplus.ui.timephoto.TimePhotoStatusListActivity;
import com.zaldefen.ulifeplus.ui.tryout.PayOnBehalfActivity;
import com.zaldefen.ulifeplus.ui.tryout.TryOutPayActivityCM;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The cloud, try-out, 4G and time-photo pay screens as the app opens them: they open and show their controls, labelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CloudPayScreensTest {
    /**
     * One camera per test, each bound to its own account, because the shared server keeps the
     * bindings of earlier tests.
     */
    static final String DEVICE = "A99CLOUDSCREEN01", DEVICE2 = "A99CLOUDSCREEN02", DEVICE3 = "A99CLOUDSCREEN03";
    /**
     * Started once for the class; every test's sign-in and plan calls go to it.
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
     * Runs after each test, so no screen from one test is left to receive the platform module's
     * events in the next.
     */
    @After
    public void closeScreens() {
        CloudTestSupport.closeScreens();
    }

    /** The screen drawn to /tmp/NAME.png (to look at) and its controls that show nothing, less the ones named. */
    static List<String> blank(Activity screen, String name, String... setLater) throws Exception {
        // The names in setLater are resource id names of controls left out of the check, because
        // their text or picture arrives later.
        return ScreenCheck.look(screen, name, setLater);
    }

    @Test
    public void deviceCloudAndAiCloudScreensOpenBelowTheStatusBarAndStatusListAndAiStoreShowTheirControls() throws Exception {
        // The returned host is the splash screen; only its context is used, to start the screens.
        Activity host = signInWithCamera(server, "screens@example.com", DEVICE);
        DevCloudActivity.startActivity(host, DEVICE);
        DevCloudActivity cloud = start(nextStarted("no device cloud screen"), DevCloudActivity.class);
        // Only RelativeLayout.LayoutParams have this class, so the check shows that the title bar
        // sits inside a RelativeLayout.
        assertEquals(RelativeLayout.LayoutParams.class, cloud.findViewById(R.id.rl_title).getLayoutParams().getClass());
        // the plan's dates are set from the server's answer; Glide loads the feature picture
        assertEquals("[]", blank(cloud, "cloud_dev", "tv_cloud_service_expiry_date", "tv_opening_date", "iv_gif").toString());

        // The AI cloud screen is opened from the same host and checked the same way.
        DevCloudAiActivity.startActivity(host, DEVICE);
        DevCloudAiActivity ai = start(nextStarted("no AI cloud screen"), DevCloudAiActivity.class);
        assertEquals(RelativeLayout.LayoutParams.class, ai.findViewById(R.id.rl_title).getLayoutParams().getClass());
        assertEquals("[]", blank(ai, "cloud_ai").toString());
        EnableCloudAiActivity.startActivity(host, DEVICE);
        EnableCloudAiActivity aiPlans = start(nextStarted("no AI package screen"), EnableCloudAiActivity.class);
        LinearLayout aiPackages = aiPlans.findViewById(R.id.ll_package);
        waitFor("AI packages not listed", () -> aiPackages.getChildCount() == 1); // the plans of the tab's type
        assertEquals("[]", blank(aiPlans, "cloud_ai_plans").toString());

        CloudStatusListActivity.startActivity(host);
        // start asserts that the intent names CloudStatusListActivityCM, so the base class's
        // startActivity must target that subclass.
        CloudStatusListActivity list = start(nextStarted("no status list"), CloudStatusListActivityCM.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows appear only once the device list has loaded.
        waitFor("no device row", () -> rows.getChildCount() > 0);
        // a plan's expiry date shows only for a device that has a plan
        assertEquals("[]", blank(list, "cloud_status_list", "tv_cloud_service_expiry_date").toString());

        // the AI store's free and paid service pages, as its tags open them
        AiStoreFreeCommonActivity.startActivity(host, AiStoreFreeCommonActivity.AI_MF_MOTION);
        // Each store page opens on the tag passed to its startActivity, one tag per page.
        AiStoreFreeCommonActivity free = start(nextStarted("no free service page"), AiStoreFreeCommonActivity.class);
        assertEquals("[]", blank(free, "ai_store_free").toString());
        AiStorePayCommonActivity.startActivity(host, AiStorePayCommonActivity.AI_STORE_PAY_FACE);
        AiStorePayCommonActivity paid = start(nextStarted("no paid service page"), AiStorePayCommonActivity.class);
        RecyclerView services = paid.findViewById(R.id.rv_common_pay);
        // The paid page's rows come from the server, so the check waits for at least one.
        waitFor("no service rows", () -> services.getChildCount() > 0);
        // a device's expiry date is set from the server's answer
        assertEquals("[]", blank(paid, "ai_store_paid", "tv_cloud_service_expiry_date").toString());
        // an alert's detail, as the message list opens it
        long alert = System.currentTimeMillis() / 1000;
        CloudMsgDetailActivity.startActivity(host, 0, DEVICE, "", alert, alert + 10, 1, "");
        assertEquals("[]", blank(start(nextStarted("no alert detail"), CloudMsgDetailActivity.class), "cloud_msg_detail").toString());
        CloudPlayTimeLineActivity.startActivity(host, DEVICE);
        // Started from the host by the camera's id, like the other screens.
        CloudPlayTimeLineActivity timeLine = start(nextStarted("no cloud time line"), CloudPlayTimeLineActivity.class);
        // the time scale's labels are drawn by a layout of its own
        assertEquals("[]", blank(timeLine, "cloud_time_line_h", "rightTvTextTime").toString());
        // The algorithm page leads, through tv_has_algo, to the algorithm store list.
        AiAlgorithmCommonActivity.startActivity(host, 1, DEVICE, 0);
        AiAlgorithmCommonActivity algorithm = start(nextStarted("no algorithm page"), AiAlgorithmCommonActivity.class);
        assertEquals("[]", blank(algorithm, "ai_algorithm").toString());
        algorithm.findViewById(R.id.tv_has_algo).performClick();
        // The click starts the store list, which is checked the same way.
        assertEquals("[]", blank(start(nextStarted("no algorithm list"), AiAlgorithmStoreActivity.class), "ai_algorithms").toString());
    }

    @Test
    public void planListAndPaySheetNameTheirPlansAndPaymentWays() throws Exception {
        Activity host = signInWithCamera(server, "sheet@example.com", DEVICE2);
        EnableCloudActivity.startActivity(host, DEVICE2);
        // As with the status list, the base class's startActivity must start
        // EnableCloudActivityCM, or start's class check fails.
        EnableCloudActivityCM enable = start(nextStarted("no package screen"), EnableCloudActivityCM.class);
        RecyclerView plans = enable.findViewById(R.id.recycler_view);
        // Four plans must be listed before the screen is checked.
        waitFor("plans not listed", () -> plans.getAdapter().getItemCount() == 4);
        assertEquals("[]", blank(enable, "cloud_plans").toString());
        // a paid plan (the second row) is paid through the pay sheet
        plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).performClick();
        enable.findViewById(R.id.btn_sell).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each payment row's first child is its label, which must read as the app's string for
        // that way of paying.
        assertEquals(enable.getString(R.string.pay_weixin), label(sheet, R.id.ll_weixin));
        assertEquals(enable.getString(R.string.pay_zhifubao), label(sheet, R.id.ll_zhifubao));
        assertEquals(enable.getString(R.string.pay_paypal), label(sheet, R.id.ll_paypal));
        // the free plan's pay screen: its title bar with back
        CloudPackageActivity.startActivity(host, DEVICE2);
        // Another screen started from the host, this time for the free plan.
        CloudPackageActivityCM packages = start(nextStarted("no package screen"), CloudPackageActivityCM.class);
        waitFor("the free plan offered", () -> ((TextView) packages.findViewById(R.id.btn_free)).length() > 0);// (the button shows, blank, until the plan comes)
        // The free plan's button starts the pay screen.
        packages.findViewById(R.id.btn_free).performClick();
        PayActivityCM pay = start(nextStarted("no pay screen"), PayActivityCM.class);
        // isShown is true only if the back button and every parent are visible, so the title bar
        // is on screen.
        assertTrue(pay.findViewById(R.id.back_img).isShown());
        assertEquals("[]", blank(pay, "cloud_pay").toString());
    }

    @Test
    public void tryOutFourGAndTimePhotoScreensShowTheirControls() throws Exception {
        Activity host = signInWithCamera(server, "services@example.com", DEVICE3);
        // the free plan taken, and the device on trial, as the try-out screen needs
        String orderNo = new JSONObject(server.cloud.handle("POST", "/api/cloud/freeOrderCreate",
                new JSONObject().put("username", "services@example.com").put("deviceId", DEVICE3).put("planId", "101").toString()))
                .getJSONObject("data").getString("orderNo");
        server.cloud.handle("POST", "/api/cloud/paymentFree", new JSONObject().put("orderNo", orderNo).toString());
        server.cloud.putOnTrial(DEVICE3);
        // Reloads the device list so that DeviceManager picks up the trial. The wait treats
        // useStatus 1 as the trial state.
        PlatModule.getModule().getDeviceList();
        waitFor("the device is not on trial", () -> DeviceManager.getInstance().findDeviceById(DEVICE3).useStatus == 1);
        TryOutPayActivityCM.startActivity(host, DEVICE3);
        TryOutPayActivityCM tryOut = start(nextStarted("no try-out screen"), TryOutPayActivityCM.class);
        TextView price = tryOut.findViewById(R.id.tv_price);
        // The price arrives from the server; an empty field means the screen has not loaded yet.
        waitFor("no price", () -> price.getText().length() > 0);
        // the original price shows only when the server names one
        assertEquals("[]", blank(tryOut, "pay_try_out", "tv_original_price").toString());
        // Picks that payment row first; tv_sell then starts the pay-on-behalf screen.
        tryOut.findViewById(R.id.ll_dai_fu).performClick();
        idle(200); // ButterKnife takes one click per frame
        tryOut.findViewById(R.id.tv_sell).performClick();
        assertEquals("[]", blank(start(nextStarted("no pay-on-behalf screen"), PayOnBehalfActivity.class), "pay_on_behalf").toString());

        // the trial plan is listed on the device's cloud screen and in its orders (rows of cloudstore_info and _1)
        DevCloudActivity.startActivity(host, DEVICE3);
        DevCloudActivity cloud = start(nextStarted("no device cloud screen"), DevCloudActivity.class);
        LinearLayout plansOfDevice = cloud.findViewById(R.id.ll_cloud_info);
        // The trial plan is the camera's only plan, so exactly one row is expected, and its type
        // must read as text.
        waitFor("the trial plan is not listed", () -> plansOfDevice.getChildCount() == 1);
        assertTrue(((TextView) plansOfDevice.getChildAt(0).findViewById(R.id.tv_package_type_info)).getText().length() > 0);
        PackageOrderActivityCM.startActivity(host, DEVICE3);
        PackageOrderActivityCM orders = start(nextStarted("no order screen"), PackageOrderActivityCM.class);
        LinearLayout orderRows = orders.findViewById(R.id.ll_cloud_info);
        // Likewise one order row: the free order made above.
        waitFor("the trial order is not listed", () -> orderRows.getChildCount() == 1);
        assertEquals("[]", blank(orders, "cloud_orders").toString());

        // the recharge screen, as adding a 4G camera opens it
        host.startActivity(new Intent(host, Recharge4gActivity.class));
        assertEquals("[]", blank(start(nextStarted("no recharge screen"), Recharge4gActivity.class), "recharge_4g").toString());
        // Opened by a SIM card number rather than a device, which is why the device id and time
        // are left out of the check below.
        Pay4gActivity.startActivity(host, "89860000000000000001", "1");
        Pay4gActivity fourG = start(nextStarted("no 4G screen"), Pay4gActivityCM.class);
        RecyclerView plans = fourG.findViewById(R.id.rv_4g);
        // The adapter is set only when the plans arrive, so it is checked for null before it is
        // asked for a count.
        waitFor("4G plans not listed", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 1);
        // the device's id and 4G time show when the screen is opened from a device (here: from a SIM card number)
        assertEquals("[]", blank(fourG, "pay_4g", "tv_device_id", "tv_time").toString());

        TimePhotoStatusListActivity.startActivity(host);
        TimePhotoStatusListActivity list = start(nextStarted("no time-photo list"), TimePhotoStatusListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits until the first row has been inflated with its ll_contain, which the click below
        // needs.
        waitFor("no device row", () -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.ll_contain) != null);
        // a plan's expiry date shows only for a device that has a plan
        assertEquals("[]", blank(list, "time_photo_list", "tv_cloud_service_expiry_date").toString());
        rows.getChildAt(0).findViewById(R.id.ll_contain).performClick();
        EnableTimePhotoActivity enable = start(nextStarted("the row opened nothing"), EnableTimePhotoActivity.class);
        // The plan state reads no_open because the camera has no time-photo plan.
        waitFor("no plan state", () -> enable.getString(R.string.no_open).equals(((TextView) enable.findViewById(R.id.tv_cloud_service_set_menu)).getText().toString()));
        assertEquals("[]", blank(enable, "time_photo_enable", "tv_cloud_service_expiry_date").toString());
        SelectTimePhotoActivity.startActivity(enable, DEVICE3);
        SelectTimePhotoActivity kinds = start(nextStarted("no time-photo kinds"), SelectTimePhotoActivity.class);
        assertEquals("[]", blank(kinds, "time_photo_kinds").toString());
        // ibtn_4 starts the time-lapse screen and ibtn_5 the custom one. Both clicks are made on
        // the same kinds screen, with the idle between them.
        kinds.findViewById(R.id.ibtn_4).performClick();
        assertEquals("[]", blank(start(nextStarted("no time-lapse screen"), DelayRecordingActivity.class), "time_photo_delay").toString());
        idle(200); // ButterKnife takes one click per frame
        kinds.findViewById(R.id.ibtn_5).performClick();
        assertEquals("[]", blank(start(nextStarted("no custom screen"), CustomItemActivity.class), "time_photo_custom").toString());

        // the plan list, and from there the AI plan screen, whose tabs are item_ai_package_title rows
        enable.findViewById(R.id.btn_sell).performClick();
        AiPackageListActivity packages = start(nextStarted("no plan list"), AiPackageListActivity.class);
        RecyclerView plansOfType = packages.findViewById(R.id.rv_package_type);
        waitFor("plans not listed", () -> plansOfType.getChildCount() > 0);
        assertEquals("[]", blank(packages, "ai_plan_list").toString());
        packages.findViewById(R.id.btn_go_add_package).performClick();
        AiPackageAddActivity add = start(nextStarted("no plan screen"), AiPackageAddActivity.class);
        RecyclerView tabs = add.findViewById(R.id.rv_pack_title);
        waitFor("no plan tabs", () -> tabs.getChildCount() > 0);
        // The first tab shows a title, and its tv_title_img is visible as the chosen tab.
        assertTrue(((TextView) tabs.getChildAt(0).findViewById(R.id.tv_title)).getText().length() > 0);
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.tv_title_img).getVisibility()); // the chosen tab is marked
        // The screen is only drawn to a file here, not run through blank.
        ScreenCheck.draw(add, "/tmp/ai_plan_add.png"); // (its pager's own views carry ids that are no resources)
    }

    /** The label of a payment row of the pay sheet. */
    static String label(Dialog sheet, int row) {
        // Assumes the row is a ViewGroup whose first child is a TextView; any other layout fails
        // the cast.
        return ((TextView) ((ViewGroup) sheet.findViewById(row)).getChildAt(0)).getText().toString();
    }
}
