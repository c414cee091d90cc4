package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.nextStarted;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.signInWithCamera;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.start;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivityCM;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cloud service list from the device list's cloud entry, and the free plan taken from it. */
@RunWith(RobolectricTestRunner.class)
public class CloudStatusListTest {
    /**
     * Shared by every test in the class; set up before the first test and stopped after the last.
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

    @After
    public void closeScreens() {
        // Runs after each test, so screens one test opens are not left open for the next.
        CloudTestSupport.closeScreens();
    }

    @Test
    public void freePlanTakenBecomesTheDeviceServiceAndTheListShowsIt() throws Exception {
        Activity host = signInWithCamera(server, "free@example.com", "A99CLOUDFREE0001");
        CloudStatusListActivity.startActivity(host);
        CloudStatusListActivity list = start(nextStarted("no status list"), CloudStatusListActivityCM.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Polls rather than asserts, because the row appears only after the list's data arrives;
        // one row for the single camera signed in with.
        waitFor("no device row", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();

        EnableCloudActivityCM enable = start(nextStarted("the row opened nothing"), EnableCloudActivityCM.class);
        RecyclerView plans = enable.findViewById(R.id.recycler_view);
        // the three paid plans of the server, and its free plan first
        waitFor("plans not listed", () -> plans.getAdapter().getItemCount() == 4);
        // The sell button opens a dialog sheet, read below as the latest dialog.
        enable.findViewById(R.id.btn_sell).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("101", ((TextView) sheet.findViewById(R.id.tv_service_id)).getText().toString());
        sheet.findViewById(R.id.btn_free_pay).performClick();

        // The free pay button leads straight to the pay result screen, with no paid step in
        // between.
        PayResultActivityCM result = start(nextStarted("no pay result"), PayResultActivityCM.class);
        assertEquals(list.getString(R.string.congratulation_get), ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());

        // A second, fresh list is opened so the row shows the status as it stands after the free
        // plan was taken.
        CloudStatusListActivity.startActivity(host);
        CloudStatusListActivity again = start(nextStarted("no status list"), CloudStatusListActivityCM.class);
        RecyclerView rowsAgain = again.findViewById(R.id.recycler_view);
        waitFor("no device row", () -> rowsAgain.getChildCount() == 1);
        TextView status = rowsAgain.getChildAt(0).findViewById(R.id.tv_cloud_service_set_menu);
        assertEquals(again.getString(R.string.on_trial), status.getText().toString());
    }
}
