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

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** 4G recharge for a card (as the recharge screen opens it): its carrier, plans from the server, an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class Pay4gTest {
    static final String ICCID = "89860000000000000001";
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

    @Test
    public void rechargePlansListedAndTheOrderStaysUnpaid() throws Exception {
        Activity host = signInWithCamera(server, "sim@example.com", "A99CLOUD4G000001");
        Pay4gActivity.startActivity(host, ICCID, "1");
        Pay4gActivity pay = start(nextStarted("no 4G screen"), Pay4gActivityCM.class);
        RecyclerView plans = pay.findViewById(R.id.rv_4g);
        waitFor("4G plans not listed", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 1);
        assertEquals("ICCID:" + ICCID, ((TextView) pay.findViewById(R.id.tv_iccid)).getText().toString());
        // the one-month plan
        waitFor("the plan's row", () -> pay.findViewById(R.id.tv_day_life) != null);
        assertEquals(pay.getString(R.string.valid_days, "30"), ((TextView) pay.findViewById(R.id.tv_day_life)).getText().toString());
        pay.findViewById(R.id.btn_sell).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_paypal).performClick();

        waitFor("no 4G order made", () -> server.cloud.ordersOf(ICCID).size() == 1);
        idle(1000);
        assertFalse(server.cloud.isPaid(server.cloud.ordersOf(ICCID).get(0)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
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
