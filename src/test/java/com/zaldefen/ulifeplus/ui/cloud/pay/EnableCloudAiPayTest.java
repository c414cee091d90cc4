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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.cloud.pay.ai.EnableCloudAiActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI package screen (as the AI service list opens it): packages from the server, an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class EnableCloudAiPayTest {
    /**
     * The camera the test signs in with, and the device whose orders are read from the server.
     */
    static final String DEVICE = "A99CLOUDAI000001";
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
    public void aiPackagesListedAndTheOrderStaysUnpaid() throws Exception {
        Activity host = signInWithCamera(server, "ai@example.com", DEVICE);
        EnableCloudAiActivity.startActivity(host, DEVICE);
        EnableCloudAiActivity ai = start(nextStarted("no AI package screen"), EnableCloudAiActivity.class);
        LinearLayout packages = ai.findViewById(R.id.ll_package);
        // the count tab lists the plan sold by detections, the monthly tab the one sold by the month
        waitFor("AI packages not listed", () -> packages.getChildCount() == 1);
        assertEquals("100" + ai.getString(R.string.times), text(packages, R.id.tv_cloud_package));
        ai.findViewById(R.id.tv_monthly_type).performClick();
        // The label is checked as well as the count because the count tab's single row is still
        // listed until the monthly list replaces it, so a count of 1 alone would pass at once.
        waitFor("monthly packages not listed", () -> packages.getChildCount() == 1
                && ("1" + ai.getString(R.string.months)).equals(text(packages, R.id.tv_cloud_package)));
        // each_day_price is a format string; it is filled with "0.20", the per-day price the row
        // should show.
        assertEquals(String.format(ai.getString(R.string.each_day_price), "0.20"), text(packages, R.id.tv_original_price));
        // Selects the only listed package before tapping pay.
        packages.getChildAt(0).performClick();
        ai.findViewById(R.id.btn_pay).performClick();

        waitFor("no AI order made", () -> server.cloud.ordersOf(DEVICE).size() == 1);
        // Gives the app a second to act on the order before checking that it stays unpaid and that
        // no result screen was started.
        idle(1000);
        assertFalse(server.cloud.isPaid(server.cloud.ordersOf(DEVICE).get(0)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Every check in this class reads the first row, so only row 0 is looked at.
     */
    static String text(LinearLayout packages, int id) {
        return ((TextView) packages.getChildAt(0).findViewById(id)).getText().toString();
    }
}
