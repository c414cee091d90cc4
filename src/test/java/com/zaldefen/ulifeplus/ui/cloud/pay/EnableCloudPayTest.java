package com.zaldefen.ulifeplus.ui.cloud.pay;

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
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UseApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.contact.Contact;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Buying a paid cloud plan on the cloud package screen (opened from the cloud service list). */
@RunWith(RobolectricTestRunner.class)
public class EnableCloudPayTest {
    /**
     * Each test uses its own device, so orders counted for one test never include the other's.
     */
    static final String DEVICE = "A99CLOUDPAID0001";
    static final String FREE_DEVICE = "A99CLOUDFREE0002";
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
    public void paidPlanOrderStaysUnpaidUntilThePaymentIsMadeAndOnlyThenShowsPaid() throws Exception {
        Activity host = signInWithCamera(server, "paid@example.com", DEVICE);
        EnableCloudActivity.startActivity(host, DEVICE);
        EnableCloudActivityCM enable = start(nextStarted("no package screen"), EnableCloudActivityCM.class);
        RecyclerView plans = enable.findViewById(R.id.recycler_view);
        // Four plans are expected: the free one and three paid ones.
        waitFor("plans not listed", () -> plans.getAdapter().getItemCount() == 4);
        // the free plan comes first; the second row is the cheapest paid plan
        plans.scrollToPosition(1);
        // The row at position 1 has no view holder until the scroll is laid out, so the click
        // waits for one.
        waitFor("the second plan not shown", () -> plans.findViewHolderForAdapterPosition(1) != null);
        plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).performClick();
        // The total is the usd text followed by the plan's price.
        assertEquals(enable.getString(R.string.usd) + "4.99", ((TextView) enable.findViewById(R.id.tv_price_total)).getText().toString());
        enable.findViewById(R.id.btn_sell).performClick();
        // The sell button opens a payment dialog, and the latest dialog is taken as that one.
        Dialog payDialog = ShadowDialog.getLatestDialog();
        payDialog.findViewById(R.id.ll_paypal).performClick();

        waitFor("no order made", () -> server.cloud.ordersOf(DEVICE).size() == 1);
        // The order number is kept so that it can be checked and later marked paid on the server.
        String orderNo = server.cloud.ordersOf(DEVICE).get(0);
        // PayPal can't be reached: the order stays unpaid and no result is shown
        idle(1000);
        assertFalse(server.cloud.isPaid(orderNo));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a payment app reporting success is not enough: the server's order decides
        payResult(enable, 0);
        // Gives the app 15 s to act on the broadcast; still no result screen may start, because
        // the server's order is unpaid.
        idle(15000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the order now paid on the server, the same success broadcast must start the result
        // screen.
        server.cloud.markPaid(orderNo);
        payResult(enable, 0);
        PayResultActivityCM result = start(nextStarted("no pay result"), PayResultActivityCM.class);
        assertEquals(enable.getString(R.string.pay_success), ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
        // The result screen shows the price that was selected on the package screen.
        assertEquals(enable.getString(R.string.usd) + "4.99", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void theFreePlanTakenOnThePayScreenIsTakenWithoutAFailureAndNotOfferedAgainAndTheCameraCanStillBeShared() throws Exception {
        // A second account is registered so that the camera has someone to be shared with later.
        StartApp.saveLogin(server, "freefriend@example.com", "secret2");
        Activity host = signInWithCamera(server, "freepay@example.com", FREE_DEVICE);
        CloudPackageActivity.startActivity(host, FREE_DEVICE);
        CloudPackageActivityCM packages = start(nextStarted("no package screen"), CloudPackageActivityCM.class);
        waitFor("the free plan offered", () -> ((TextView) packages.findViewById(R.id.btn_free)).length() > 0);// (the button shows, blank, until the plan comes)
        packages.findViewById(R.id.btn_free).performClick();
        PayActivityCM pay = start(nextStarted("no pay screen"), PayActivityCM.class);
        pay.findViewById(R.id.btn_pay).performClick();
        PayResultActivityCM result = start(nextStarted("no pay result"), PayResultActivityCM.class);
        assertEquals(pay.getString(R.string.congratulation_get), ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
        // the package screen behind it hears the payment and goes on to the device's orders; each screen opens once
        start(nextStarted("the package screen did not open the orders"), PackageOrderActivityCM.class);
        idle(2000);
        // After 2 s no other screen may be waiting; a second orders or result screen would fail
        // here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The last toast must be neither of the two failure texts.
        assertFalse(Arrays.asList(pay.getString(R.string.pay_failed), pay.getString(R.string.request_failed)).contains(UseApp.lastToast()));

        CloudPackageActivity.startActivity(host, FREE_DEVICE);
        CloudPackageActivityCM again = start(nextStarted("no package screen"), CloudPackageActivityCM.class);
        // On a second visit the free button must end up GONE.
        waitFor("the free plan not offered again", () -> again.findViewById(R.id.btn_free).getVisibility() == View.GONE);

        // a cloud plan, free too, is no device trial: the camera is shared as before
        PlatModule.getModule().getDeviceList();
        idle(1000);
        ShareActivity.startActivity(host, FREE_DEVICE);
        ShareActivityCM share = start(nextStarted("no share screen"), ShareActivityCM.class);
        // The share screen's dialog must not show the share_failed text.
        assertEquals("sharing refused", 0, UseApp.count(ShadowDialog.getLatestDialog().getWindow().getDecorView(), share.getString(R.string.share_failed)));
        ((TextView) share.findViewById(R.id.et_sharefriend_user)).setText("freefriend@example.com");
        share.findViewById(R.id.add_page_btn).performClick();
        // Sharing succeeds once the success text appears exactly once in the latest dialog.
        waitFor("not shared", () -> UseApp.count(ShadowDialog.getLatestDialog().getWindow().getDecorView(), share.getString(R.string.sharefriend_success)) == 1);
    }

    /** The payment result as the WeChat entry screen hands it on (WXPayEntryActivity). */
    static void payResult(Activity activity, int errCode) {
        // Uses the same action the app listens on; with setPackage, only the app's own receivers
        // get the broadcast, and errCode 0 stands for a reported success.
        Intent intent = new Intent(Contact.PAY_RESULT);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("errCode", errCode);
        activity.sendBroadcast(intent);
    }
}
