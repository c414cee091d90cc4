package com.zaldefen.ulifeplus.ui.recharge4g;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.idle;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.nextStarted;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.signInWithCamera;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.start;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.ExpireWarnInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** 4G recharge for a card typed on the recharge screen: its carrier, plans from the server, an order that stays unpaid until paid. */
@RunWith(RobolectricTestRunner.class)
public class Pay4gTest {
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
        CloudTestSupport.closeScreens();
    }

    /** A 4G camera's card, typed on the recharge screen: its plans, an order that stays unpaid until the test pays it, then the device list's days. */
    @Test
    public void aCameraCardTypedLeadsToItsPlansAndItsPaidOrderToTheDevicesDays() throws Exception {
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        String caps = camera.capabilities;
        camera.capabilities = "5" + caps.substring(1); // ethernet type 5: a 4G camera
        Activity host = signInWithCamera(server, "sim@example.com", camera.uid, camera.capabilities);
        host.startActivity(new Intent(host, Recharge4gActivity.class));
        Recharge4gActivity recharge = start(nextStarted("no recharge screen"), Recharge4gActivity.class);
        String iccid = camera.iccid();
        ((TextView) recharge.findViewById(R.id.et_iccid)).setText(iccid);
        recharge.findViewById(R.id.btn_inquire).performClick();
        Pay4gActivity pay = start(nextStarted("the card led to no 4G screen"), Pay4gActivityCM.class);
        RecyclerView plans = pay.findViewById(R.id.rv_4g);
        waitFor("4G plans not listed", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 1);
        assertEquals("ICCID:" + iccid, ((TextView) pay.findViewById(R.id.tv_iccid)).getText().toString());
        // the one-month plan
        waitFor("the plan's row", () -> pay.findViewById(R.id.tv_day_life) != null);
        assertEquals(pay.getString(R.string.valid_days, "30"), ((TextView) pay.findViewById(R.id.tv_day_life)).getText().toString());
        pay.findViewById(R.id.btn_sell).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_paypal).performClick();

        waitFor("no 4G order made", () -> server.cloud.ordersOf(iccid).size() == 1);
        idle(1000);
        assertFalse(server.cloud.isPaid(server.cloud.ordersOf(iccid).get(0)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the test pays it: the device list gives the device the plan's days
        server.cloud.markPaid(server.cloud.ordersOf(iccid).get(0));
        StartApp.installWorkManager();
        start(new Intent(host, MainActivityCM.class), MainActivityCM.class);
        Device device = DeviceManager.getInstance().findDeviceById(camera.uid);
        waitFor("no 4G days in the device list", () -> device.getDay() != null);
        assertEquals(30, Integer.parseInt(device.getDay()), 1); // 29 once a second has passed
        camera.capabilities = caps; // as before for the tests after
    }

    /** A 4G camera's row in the device list reads its card's days left, and follows them when they come in again. */
    @Test
    public void theDeviceListsRowFollowsTheDaysLeftOnItsCard() throws Exception {
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        String caps = camera.capabilities;
        camera.capabilities = "5" + caps.substring(1); // ethernet type 5: a 4G camera
        long now = System.currentTimeMillis() / 1000;
        server.cloud.simEnds(camera.iccid(), now + 3 * 24 * 3600 + 3600);
        Activity host = signInWithCamera(server, "sim@example.com", camera.uid, camera.capabilities); // the camera's one owner in this class
        StartApp.installWorkManager();
        MainActivityCM main = start(new Intent(host, MainActivityCM.class), MainActivityCM.class);
        RecyclerView list = main.findViewById(R.id.id_lr);
        waitFor("the row never read the card's three days", () -> main.getString(R.string.string_4g_time, 3).equals(row(list)));
        idle(1000); // the screen's own loading done
        // the card runs out: the days the device list asks for come in again
        server.cloud.simEnds(camera.iccid(), now - 3600);
        ExpireWarnInfo card = new ExpireWarnInfo();
        card.deviceId = camera.uid;
        card.iccid = camera.iccid();
        PlatModule.getModule().expireWarnList(Collections.singletonList(card));
        Device device = DeviceManager.getInstance().findDeviceById(camera.uid);
        waitFor("the run-out card's days not in the device list", () -> "-1".equals(device.getDay()));
        String row = row(list);
        server.cloud.simEnds(camera.iccid(), 0); // as before for the tests after, whose device has no days yet
        camera.capabilities = caps;
        DeviceManager.getInstance().clearDeviceList();
        assertEquals("the 4G row after the days came in", main.getString(R.string.string_4g_expired), row);
    }

    /** The device list's 4G button text, the list laid out as on a phone. */
    private static String row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView button = list.findViewById(R.id.btn_4g_buy);
        return button == null ? null : button.getText().toString();
    }

    /** The recharge screen's carrier row opens the picker, whose rows name their carriers: China Mobile picked shows on the recharge screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCarrierPickedShowsOnTheRechargeScreen() throws Exception {
        Activity host = signInWithCamera(server, "carrier@example.com", "A99CLOUD4G000002");
        host.startActivity(new Intent(host, Recharge4gActivity.class));
        Recharge4gActivity recharge = start(nextStarted("no recharge screen"), Recharge4gActivity.class);
        recharge.findViewById(R.id.ll_operator).performClick();
        Intent asked = nextStarted("no carrier picker");
        OperatorSelectActivity picker = start(asked, OperatorSelectActivity.class);
        assertEquals("[]", ScreenCheck.look(picker, "operator_select").toString());
        ViewGroup mobile = picker.findViewById(R.id.rl_yd);
        assertEquals(picker.getString(R.string.zgyd), ((TextView) mobile.getChildAt(0)).getText().toString());
        mobile.performClick();
        shadowOf(recharge).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(picker.getString(R.string.zgyd), ((TextView) recharge.findViewById(R.id.tv_operator)).getText().toString());
    }
}
