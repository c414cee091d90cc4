/*
 * Puts a signed-in camera on trial on the server, refreshes the app's device list until the device
 * shows as on trial, then opens the try-out pay screen for it. The test waits for the price, taps
 * sell, and checks that an order is made, that the screen reports the payment app as not
 * installed, and that the order stays unpaid with no other screen opened. A platform server
 * started for the class serves every call, and screens are closed after each test.
 */
package com.zaldefen.ulifeplus.ui.tryout;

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
import android.widget.TextView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The try-out pay screen of a device on trial (sold on trial: the test puts it there). */
@RunWith(RobolectricTestRunner.class)
public class TryOutPayTest {
    /**
     * The camera id that the order and trial checks are keyed on.
     */
    static final String DEVICE = "A99TRYOUTPAY0001";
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
    public void deviceOnTrialShowsItsPriceAndThePaymentStaysUnpaid() throws Exception {
        Activity host = signInWithCamera(server, "tryout@example.com", DEVICE);
        // Marks the device as on trial on the server side only.
        server.cloud.putOnTrial(DEVICE);
        // Reloads the device list from the server so the local copy picks up the trial state.
        PlatModule.getModule().getDeviceList();
        // The pay screen reads the device's state locally, so the test waits until useStatus is 1
        // there before opening it.
        waitFor("the device is not on trial", () -> DeviceManager.getInstance().findDeviceById(DEVICE).useStatus == 1);

        TryOutPayActivityCM.startActivity(host, DEVICE);
        TryOutPayActivityCM pay = start(nextStarted("no try-out screen"), TryOutPayActivityCM.class);
        // Fails early if the screen finished itself at once, since the waits below would then only
        // time out.
        assertFalse("the screen closed at once", pay.isFinishing());
        TextView price = pay.findViewById(R.id.tv_price);
        // endsWith ignores whatever precedes the amount in the price text.
        waitFor("no price", () -> price.getText().toString().endsWith("39.99"));
        // Tapping sell is what creates the order on the server.
        pay.findViewById(R.id.tv_sell).performClick();

        waitFor("no order made", () -> server.cloud.ordersOf(DEVICE).size() == 1);
        String buy = server.cloud.ordersOf(DEVICE).get(0);
        // The not-installed message shows that the order was handed to the payment step, which
        // stops there in the test.
        waitFor("no message", () -> pay.getString(R.string.weixin_not_installed).equals(ShadowToast.getTextOfLatestToast()));
        // Gives any later step a second to run before the order's paid state is checked.
        idle(1000);
        assertFalse(server.cloud.isPaid(buy));
        // No further screen may have been started by the failed payment.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
