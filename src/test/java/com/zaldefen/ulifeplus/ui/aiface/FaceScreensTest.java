package com.zaldefen.ulifeplus.ui.aiface;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.logIn;
import static com.zaldefen.ulifeplus.ui.aiface.FacesTest.started;
import static com.zaldefen.ulifeplus.ui.aiface.FacesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UseApp;

import org.json.JSONObject;

import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The faces screens (a paid AI order enables them) show their controls, labelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FaceScreensTest {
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
        StartApp.closeScreens();
    }

    @Test
    public void facesListAndAddScreenShowTheirControls() throws Exception {
        String user = "facescreens@example.com";
        logIn(server, user);
        JSONObject order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createAiOrder",
                new JSONObject().put("username", user).put("deviceId", "SIMA5000CAM00001").put("planId", "202").toString()));
        server.cloud.markPaid(order.getJSONObject("data").getString("orderNo"));

        FacesActivity faces = (FacesActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), FacesActivity.class));
        waitFor("the add button is enabled", () -> faces.mBtnAdd.isEnabled());
        check(faces, "faces");
        faces.mBtnAdd.performClick();
        // the chosen relation and name are shown in the rows' right texts; the push switch draws itself
        check(StartApp.launch(started(FaceAddUpdateActivity.class.getName())), "faces_add", "tv_right_text", "lsb");
    }

    /** The face service list and the face plan screen have their title bars: back, title, and the plan screen's orders. */
    @Test
    public void faceServiceListAndPlanScreenHaveTheirTitleBars() throws Exception {
        logIn(server, "facebars@example.com");
        Activity list = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), FaceAiStatusListActivity.class));
        assertTrue(UseApp.shows(list, list.getString(R.string.string_rlsb)));
        check(list, "face_service_list");
        FaceEnableCloudActivity.startActivity(list, "SIMA5000CAM00001");
        Activity plans = StartApp.launch(started(FaceEnableCloudActivity.class.getName()));
        assertTrue(plans.findViewById(R.id.back_img).isShown());
        check(plans, "face_plans");
    }

    static void check(Activity screen, String name, String... setLater) throws Exception {
        assertEquals(name, "[]", ScreenCheck.look(screen, name, setLater).toString());
    }
}
