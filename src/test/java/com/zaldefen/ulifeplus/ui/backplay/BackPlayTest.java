package com.zaldefen.ulifeplus.ui.backplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.ui.backplay.album.AiBabyAlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivity;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivity;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** TF-card playback: the camera's days with recordings, one day's files, a download that then opens. */
@RunWith(RobolectricTestRunner.class)
public class BackPlayTest {
    static PlatformServer server;

    /** FileProvider keeps each authority's folders in a static cache: drop the folders of an earlier test. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    /** The screens of a test leave the device module, so that they take no reply of the next test. */
    @After
    public void closeScreens() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and real time, for the stand-ins' threads) until done, or fails. */
    public static void waitFor(String what, BooleanSupplier done) throws Exception {
        StartApp.idleUntil(what, done);
    }

    /**
     * The user's account owns the stand-in camera; the app logs in from the splash and fetches
     * the device list as the device list screen does. Returns the splash, the caller of the next screen.
     */
    public static Activity loggedInWithCamera(PlatformServer server, String user) throws Exception {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // the user accepted the privacy policy and allowed storage when the app asked
        SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartApp.saveLogin(server, user, "secret1");
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest")
                .put("Body", new JSONObject().put("UserName", user).put("DeviceId", StandinCamera.DEFAULT_UID)
                        .put("DeviceOwner", 1).put("DeviceName", "cam").put("DeviceType", 1)
                        .put("StreamUser", StandinCamera.DEFAULT_USER).put("StreamPassword", StandinCamera.DEFAULT_PASSWORD)
                        .put("AppMatchType", 1)).toString(), null);
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash did not log in", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        PlatModule.getModule().getDeviceList();
        waitFor("the device list has no camera", () -> DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID) != null);
        return splash;
    }

    /** Starts the activity the app asked for last. */
    public static Activity launchNext() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return StartApp.launch(intent);
    }

    /** The rows of a list that show the view textId, laid out on a tall screen. */
    public static List<View> rows(RecyclerView rv, int textId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(textId) != null) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    /** A tap on the view id of the row: the innermost view around it that takes clicks gets it. */
    public static void tap(View row, int id) {
        View v = row.findViewById(id);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aTfRecordingIsListedByDayDownloadedAndOpened() throws Exception {
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        camera.newSdCard(); // another test class may have formatted the card
        Activity caller = loggedInWithCamera(server, "tf@example.com");
        BackPlayDatesActivityCM.start(caller, StandinCamera.DEFAULT_UID);
        Activity dates = launchNext();
        RecyclerView days = dates.findViewById(R.id.lrv_view);
        waitFor("the camera's three days are not listed", () -> rows(days, R.id.tv_date).size() == 3);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()), text(rows(days, R.id.tv_date).get(0), R.id.tv_date));

        tap(rows(days, R.id.tv_date).get(0), R.id.tv_date);
        Activity files = launchNext();
        RecyclerView list = files.findViewById(R.id.rv_file_list);
        waitFor("today's three files are not listed", () -> rows(list, R.id.tv_name).size() == 3);
        View newest = rows(list, R.id.tv_name).get(0);
        assertTrue(text(newest, R.id.tv_timestamp), text(newest, R.id.tv_timestamp).endsWith(" 18:15:00"));

        // a tap downloads the file from the camera, the next one opens it
        String name = text(newest, R.id.tv_name);
        tap(newest, R.id.tv_name);
        BackPlayData data = ((BackPlayFileListActivity) files).mPresenter.getDataList().get(0);
        // the camera tells the file's length once it is written (until then a file over 1 KB counts as downloaded)
        waitFor("the file was not downloaded", () -> camera.received.contains("download:" + name) && data.getFileLength() > 0 && data.isDownloaded());
        // the whole 30 s recording: five frames a second
        assertEquals(30 * StandinCamera.FRAME_RATE * StandinCamera.videoFrame(0, 0, 0, 0).length, data.getFile().length());
        tap(rows(list, R.id.tv_name).get(0), R.id.tv_name);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the downloaded file was not opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // a recording deleted on the camera since it was listed: the download ends as failed
        camera.deleteRecordings(0, Long.MAX_VALUE);
        tap(rows(list, R.id.tv_name).get(1), R.id.tv_name);
        waitFor("the failed download was not told", () -> files.getString(R.string.download_err).equals(StartApp.toastText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The types screen opens a day's photos, named as the camera names them; a day without files says so. */
    @Test
    public void theDaysPhotosAreListedAndAnEmptyDaySaysSo() throws Exception {
        StandinCamera.find(StandinCamera.DEFAULT_UID).newSdCard();
        Activity caller = loggedInWithCamera(server, "tf@example.com");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        BackPlayTypesActivity.startActivity(caller, day.format(new Date()), StandinCamera.DEFAULT_UID);
        launchNext().findViewById(R.id.photo_rl).performClick();
        Activity photos = launchNext();
        RecyclerView list = photos.findViewById(R.id.rv_file_list);
        waitFor("today's two photos are not listed", () -> rows(list, R.id.tv_name).size() == 2);
        assertTrue(text(rows(list, R.id.tv_name).get(0), R.id.tv_name).endsWith(".jpg"));
        // a tap fetches the photo: a picture
        tap(rows(list, R.id.tv_name).get(0), R.id.tv_name);
        BackPlayData photo = ((BackPlayFileListActivity) photos).mPresenter.getDataList().get(0);
        waitFor("the photo was not downloaded", photo::isDownloaded);
        assertNotNull(BitmapFactory.decodeFile(photo.getFile().getAbsolutePath()));
        // the older photo's video was deleted: the photo still downloads
        waitFor("the download did not end", () -> !ShadowDialog.getLatestDialog().isShowing());
        long older = Long.parseLong(text(rows(list, R.id.tv_name).get(1), R.id.tv_name).replace(".jpg", ""));
        StandinCamera.find(StandinCamera.DEFAULT_UID).deleteRecordings(older, older + 1);
        tap(rows(list, R.id.tv_name).get(1), R.id.tv_name);
        waitFor("the photo was not downloaded", () -> ((BackPlayFileListActivity) photos).mPresenter.getDataList().get(1).isDownloaded());

        // yesterday the camera recorded nothing
        BackPlayTypesActivity.startActivity(caller, day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L)), StandinCamera.DEFAULT_UID);
        launchNext().findViewById(R.id.video_rl).performClick();
        Activity empty = launchNext();
        waitFor("the empty day does not say so", () -> empty.findViewById(R.id.tv_no_file).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(empty.findViewById(R.id.rv_file_list), R.id.tv_name).size());
    }

    /** A swipe up at the end of the day's list asks for the files older than the last one: none here. */
    @Test
    public void loadingMoreAddsNoRowTwice() throws Exception {
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        camera.newSdCard();
        Activity caller = loggedInWithCamera(server, "tf@example.com");
        BackPlayDatesActivityCM.start(caller, StandinCamera.DEFAULT_UID);
        RecyclerView days = launchNext().findViewById(R.id.lrv_view);
        waitFor("the camera's days are not listed", () -> rows(days, R.id.tv_date).size() == 3);
        tap(rows(days, R.id.tv_date).get(0), R.id.tv_date);
        RecyclerView list = launchNext().findViewById(R.id.rv_file_list);
        waitFor("today's three files are not listed", () -> rows(list, R.id.tv_name).size() == 3);
        String oldest = text(rows(list, R.id.tv_name).get(2), R.id.tv_name);

        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        waitFor("no more files were asked for", () -> camera.received.stream().anyMatch(r -> r.startsWith(0x3cd + ":")
                && r.contains("\"filename\":\"" + oldest + "\"") && r.contains("\"direction\":1")) && !LoadingDialog.isDialogShowing());
        assertEquals(3, rows(list, R.id.tv_name).size());
    }

    /** A downloaded recording opens from the album's videos and is saved to the phone's gallery. */
    @Test
    public void aDownloadedVideoIsSavedToTheGallery() throws Exception {
        Activity caller = loggedInWithCamera(server, "tf@example.com");
        StartApp.knowRecordings();
        // a 30 s recording as the download from the camera writes it, and what the phone reads of it
        File video = new File(FileUtils.getDownloadVideoPath(StandinCamera.DEFAULT_UID), "1797358500.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            for (int n = 0; n < 30 * StandinCamera.FRAME_RATE; n++) {
                out.write(StandinCamera.videoFrame(n, 0, n * 200, StandinCamera.PLAYBACK_COLOUR));
            }
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");

        AlbumActivity.startActivity(caller, StandinCamera.DEFAULT_UID, false);
        GridView grid = launchNext().findViewById(R.id.gv_album);
        int[] at = {-1};
        waitFor("the video is not in the album", () -> {
            for (int i = 0; i < grid.getAdapter().getCount() && at[0] < 0; i++) {
                Object item = grid.getAdapter().getItem(i);
                at[0] = item instanceof AlbumFile && video.equals(((AlbumFile) item).getFile()) ? i : -1;
            }
            return at[0] >= 0;
        });
        grid.performItemClick(null, at[0], 0);
        launchNext().findViewById(R.id.iv_download).performClick();
        ShadowContentResolver gallery = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ContentValues saved = gallery.getInsertStatements().get(0).getContentValues();
        assertEquals("1797358500.mp4", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(30000, (int) saved.getAsInteger(MediaStore.MediaColumns.DURATION));
        // the bytes were copied, then the entry shown
        assertEquals(0, (int) gallery.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }

    @Test
    public void theAlbumsEmptyVideoTabSaysSoAfterItsPictures() throws Exception {
        Activity caller = loggedInWithCamera(server, "tf@example.com");
        // one day of pictures, no videos
        File day = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20261216");
        day.mkdirs();
        java.nio.file.Files.write(new File(day, "1.jpg").toPath(), new byte[] {1});
        AiBabyAlbumActivity.startActivity(caller, StandinCamera.DEFAULT_UID, new ArrayList<>(Collections.singletonList(day.getPath())));
        Activity album = launchNext();
        RecyclerView grid = album.findViewById(R.id.asset_grid);
        // the day's header and its picture
        assertEquals(1, rows(grid, R.id.iv_photo).size());
        album.findViewById(R.id.text_title_2).performClick();
        // the grid is laid out again for the video tab
        rows(grid, R.id.iv_photo);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_no_photo).getVisibility());
    }
}
