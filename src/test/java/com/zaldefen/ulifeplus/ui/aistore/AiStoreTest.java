/*
 * Tests the AI store tab and the AI service list for an account signed in through CloudTestSupport
 * with an AI_CAMERA device, against a PlatformServer shared by the class. Screens opened by each
 * test are closed after it, whether it passed or failed.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.nextStarted;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.signInWithCamera;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.start;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestSupport;
import com.zaldefen.ulifeplus.ui.cloud.pay.ai.AiStatusListActivity;
import com.zaldefen.ulifeplus.ui.main.AiStoreFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AI store tab and what its tags open, and the AI service list, for an account whose camera reports AI detection. */
@RunWith(RobolectricTestRunner.class)
public class AiStoreTest {
    /** A time photo model (5833JCB...). */
    static final String DEVICE = "5833JCB0AISTORE1";
    /**
     * Started before the first test and stopped after the last, so both tests use one server.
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
     * Runs after each test, so screens left open by one test are closed before the next one
     * starts.
     */
    @After
    public void closeScreens() {
        CloudTestSupport.closeScreens();
    }

    @Test
    public void theStoreListsTheServersFunctionsAndSmartHighlightsListsTheCamera() throws Exception {
        Activity host = signInWithCamera(server, "store@example.com", DEVICE, CloudTestSupport.AI_CAMERA);
        // the main screen's store tab (its fragment, in a plain host)
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its RecyclerView can be found on the very
        // next line; a plain commit would leave the lookup returning null until the looper ran.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AiStoreFragment()).commitNow();
        RecyclerView tags = main.findViewById(R.id.recycle_ai_store);
        // the free and the paid group, each under its header
        waitFor("the store's functions", () -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 12);
        // row() lays the list out 4000 px tall, so the holder at position 11 exists; in a shorter
        // layout it could be off screen and come back null.
        View highlights = row(tags, 11);
        assertEquals(main.getString(R.string.string_sgly), ((TextView) highlights.findViewById(R.id.tv_ai_name)).getText().toString());
        assertEquals(main.getString(R.string.string_wtzz), ((TextView) row(tags, 4).findViewById(R.id.tv_ai_name)).getText().toString());
        highlights.performClick();

        AiStorePayCommonActivity pay = start(nextStarted("the tag opened nothing"), AiStorePayCommonActivity.class);
        RecyclerView rows = pay.findViewById(R.id.rv_common_pay);
        // the camera, then the function's video tip
        waitFor("the camera listed", () -> rows.getAdapter().getItemCount() == 2);
        // laid out on a phone's screen, the list shows it
        View screen = pay.getWindow().getDecorView();
        // The whole decor view is measured at an exact 720 by 1280. getChildAt(0) then reads the
        // first laid-out child rather than an adapter position, and that child is the camera row.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        assertEquals("Porch", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void theAiServiceListShowsTheCamera() throws Exception {
        Activity host = signInWithCamera(server, "ailist@example.com", "A99AILIST0000001", CloudTestSupport.AI_CAMERA);
        AiStatusListActivity.startActivity(host);
        AiStatusListActivity list = start(nextStarted("no AI service list"), AiStatusListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // A single item means only the camera's row is shown, with no footer.
        waitFor("the camera's row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("Porch", ((TextView) row(rows, 0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    /** The row at a position, the list laid out tall enough to hold it. */
    static View row(RecyclerView rv, int position) {
        // Both specs are EXACTLY, unlike firstRow's UNSPECIFIED ones, so the list gets a real 480
        // by 4000 frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
