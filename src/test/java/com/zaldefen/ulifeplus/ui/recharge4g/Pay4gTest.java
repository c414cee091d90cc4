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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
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

    /** A 4G camera whose card has two days left: its row in the device list reads them once they come in. */
    @Test
    public void theDeviceListsRowReadsTheDaysLeftOnItsCard() throws Exception {
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        String caps = camera.capabilities;
        camera.capabilities = "5" + caps.substring(1); // ethernet type 5: a 4G camera
        server.cloud.simEnds(camera.iccid(), System.currentTimeMillis() / 1000 + 2 * 24 * 3600 + 3600);
        Activity host = signInWithCamera(server, "sim@example.com", camera.uid, camera.capabilities); // the camera's one owner in this class
        StartApp.installWorkManager();
        MainActivityCM main = start(new Intent(host, MainActivityCM.class), MainActivityCM.class);
        Device[] device = new Device[1];
        waitFor("the card's two days not in the device list", () -> (device[0] = DeviceManager.getInstance().findDeviceById(camera.uid)) != null && "2".equals(device[0].getDay()));
        RecyclerView list = main.findViewById(R.id.id_lr);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String row = ((TextView) list.findViewById(R.id.btn_4g_buy)).getText().toString();
        server.cloud.simEnds(camera.iccid(), 0); // as before for the tests after, whose device has no days yet
        camera.capabilities = caps;
        DeviceManager.getInstance().clearDeviceList();
        assertEquals("the 4G row after the days came in (" + device[0].getDay() + ")", main.getString(R.string.string_4g_time, 2), row);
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
