package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.UseApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.ui.about.AboutActivity;
import com.zaldefen.ulifeplus.ui.backplay.BackPlayTest;
import com.zaldefen.ulifeplus.ui.backplay.album.AiBabyAlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.multiplayback.MultiPlaybackActivity;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivity;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The main screen's own screens (playback, account, messages) show their controls, each labelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensShowTheirControlsTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @After
    public void leaveTheApp() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void thePlaybackScreensShowTheirChoices() throws Exception {
        StartApp.installWorkManager();
        Activity caller = BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        // the album's edit bar shows only once the user edits
        File day = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20261215");
        day.mkdirs();
        Files.write(new File(day, "1.jpg").toPath(), new byte[] {1});
        AiBabyAlbumActivity.startActivity(caller, StandinCamera.DEFAULT_UID, new ArrayList<>(Collections.singletonList(day.getPath())));
        Activity album = BackPlayTest.launchNext();
        assertEquals(Collections.emptyList(), ScreenCheck.blankControls(album));
        assertFalse(album.findViewById(R.id.tv_delete).isShown());
        click(album.findViewById(R.id.right_img));
        assertTrue(album.findViewById(R.id.tv_delete).isShown());

        BackPlayTypesActivity.startActivity(caller, "20261215", StandinCamera.DEFAULT_UID);
        Activity types = BackPlayTest.launchNext();
        assertEquals(Collections.emptyList(), ScreenCheck.blankControls(types));
        assertTrue(types.findViewById(R.id.photo_rl).getHeight() > 0);

        // the camera's recordings across its cards and channels: the screen has its title bar and filters
        MultiPlaybackActivity.startActivity(caller, StandinCamera.DEFAULT_UID);
        Activity multi = BackPlayTest.launchNext();
        assertEquals(multi.getString(R.string.string_playback), ((TextView) multi.findViewById(R.id.text_title)).getText().toString());
        // once its records are listed, each shows its picture and time
        BackPlayTest.waitFor("the records are not listed", () -> multi.findViewById(R.id.tv_time) != null);
        assertEquals(Collections.emptyList(), ScreenCheck.look(multi, "multi-playback"));
    }

    @Test
    public void theAccountAndMessageScreensLabelTheirRows() throws Exception {
        StartApp.installWorkManager();
        BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        for (Class<? extends Activity> screen : new Class[] {AboutActivity.class, PersonalInformationActivity.class, MessageSettingsActivityCM.class}) {
            Activity activity = open(screen);
            assertEquals(screen.getSimpleName(), Collections.emptyList(), ScreenCheck.blankControls(activity));
        }
        // each settings row has a row's height, not the whole page's
        Activity about = open(AboutActivity.class);
        int row = about.findViewById(R.id.about_siv_update).getHeight();
        assertTrue(String.valueOf(row), row > 0 && row < about.getWindow().getDecorView().getHeight() / 4);
    }
}
