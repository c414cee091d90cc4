package com.zaldefen.ulifeplus.ui.play.live;

import static com.zaldefen.ulifeplus.ui.backplay.BackPlayTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTest;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

/** The live screen of a camera (device type 1), opened as the device list opens it. */
public class LivePlayTest extends LiveScreenTestBase {

    @Override
    protected int deviceType() {
        return 1;
    }

    /** Opens the live screen and waits until the camera's frames play. */
    private LivePlayFragment openLive() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayActivityCM.startActivity(host, StandinCamera.DEFAULT_UID, 0);
        // The cast holds only if PlayActivityCM starts LiveCloudTFActivity for this device type;
        // any other activity throws ClassCastException.
        LiveCloudTFActivity activity = (LiveCloudTFActivity) openStarted();
        final LivePlayFragment live = (LivePlayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LivePlayFragment.class.getSimpleName());
        await("the live picture plays", () -> live.isStreamPlay);
        return live;
    }

    /** The file a toast names after its text (what the screen tells the user). */
    private File savedFile(LivePlayFragment live, int prefix) throws Exception {
        // The toast's text is the resource's text followed by the path. The file is therefore
        // whatever follows the prefix's length.
        final String said = live.getString(prefix);
        await("the screen says where the file went", () -> {
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.toString().startsWith(said);
        });
        final File file = new File(ShadowToast.getTextOfLatestToast().toString().substring(said.length()));
        // The file may still be written after the toast shows, so its length is polled until it is
        // non-zero.
        await("the file is written", () -> file.length() > 0);
        return file;
    }

    /** Whether the talk view shows the seconds left ("50s"...). */
    private static boolean countdown(ViewGroup talkView) {
        // Only direct children are checked; a TextView nested deeper is not seen.
        for (int i = 0; i < talkView.getChildCount(); i++) {
            View child = talkView.getChildAt(i);
            // matches needs the whole text to be digits and then "s", so "50s" passes and "50 s"
            // does not; isShown also needs every ancestor visible.
            if (child instanceof TextView && child.isShown() && ((TextView) child).getText().toString().matches("\\d+s")) {
                return true;
            }
        }
        return false;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched, since it is not used again.
        event.recycle();
    }

    @Test
    public void framesFromTheCameraPlay() throws Exception {
        LivePlayFragment live = openLive();
        assertTrue(received("openStream:0:"));
        assertEquals(VideoPlayView.VIDEO_PLAY_ING, live.mSingleVideoPlayView.getVideoStatus());
    }

    @Test
    public void snapshotWritesThePicture() throws Exception {
        LivePlayFragment live = openLive();
        live.getView().findViewById(R.id.tv_play_take_photo).performClick();
        File pic = savedFile(live, R.string.save_pic_path);
        // 58 bytes cover the 54 bytes of BMP file and info headers (14 plus 40) and the first
        // pixel's bytes that follow.
        byte[] head = new byte[58];
        try (FileInputStream in = new FileInputStream(pic)) {
            // One read must fill all 58 bytes, so a shorter file fails here.
            assertEquals(head.length, in.read(head));
        }
        // A BMP file starts with the two letters B and M.
        assertEquals('B', head[0]);
        assertEquals('M', head[1]);
        // the first pixel (B, G, R) is the live picture's colour, within the YUV round trip
        int b = head[54] & 0xff, g = head[55] & 0xff, r = head[56] & 0xff;
        // Each channel may differ by at most 5: a blue of 0xBB (187) passes against 0xC0 (192),
        // and 0xBA (186) fails.
        assertTrue("pixel " + r + "," + g + "," + b, Math.abs(b - 0xC0) < 6 && Math.abs(g - 0x60) < 6 && Math.abs(r - 0x20) < 6);
    }

    @Test
    public void recordStartAndStopMakesAFile() throws Exception {
        final LivePlayFragment live = openLive();
        View record = live.getView().findViewById(R.id.tv_play_record);
        record.performClick();
        // The click starts recording asynchronously, so the status is polled.
        await("recording", () -> live.mSingleVideoPlayView.getRecordStatus() == VideoPlayView.RECORD_STARTED);
        final long started = System.currentTimeMillis();
        // The elapsed time is wall-clock time, while await also moves the looper's clock on by 50
        // ms each round. The second click waits until isCanClick is true again.
        await("a second of frames and the record button free again", () -> System.currentTimeMillis() - started > 1200 && live.isCanClick);
        record.performClick();
        File video = savedFile(live, R.string.save_video_path);
        // After the stop the status reads RECORD_DILE again.
        assertEquals(VideoPlayView.RECORD_DILE, live.mSingleVideoPlayView.getRecordStatus());
        assertTrue(video.getName().endsWith(".mp4"));
    }

    @Test
    public void draggingTheWheelUpTurnsTheCameraUp() throws Exception {
        LivePlayFragment live = openLive();
        View wheel = live.mWlvPtz;
        float cx = wheel.getWidth() / 2f, cy = wheel.getHeight() / 2f;
        // The point is 60% of the half-height above the centre: for a wheel 200 pixels high, cy is
        // 100 and y is 40. Down and up land on the same point.
        touch(wheel, MotionEvent.ACTION_DOWN, cx, cy - cy * 0.6f);
        touch(wheel, MotionEvent.ACTION_UP, cx, cy - cy * 0.6f);
        // 0x1001 concatenates as the decimal text "4097". Because the check is a prefix match on
        // the JSON text, the "control" key must come first.
        await("up, then stop, reach the camera", () -> received((0x1001) + ":{\"control\":0"));
        assertTrue(received((0x1001) + ":{\"control\":1"));
    }

    @Test
    public void switchingToHdReadsBack() throws Exception {
        final LivePlayFragment live = openLive();
        // The tag is set only once the camera's quality has been read, so the text checked next
        // reflects the camera.
        await("the camera's quality shows", () -> live.mTvSDHD.getTag(R.id.TAG_QUALITY) != null);
        assertEquals(live.getString(R.string.video_quality_sd), live.mTvSDHD.getText().toString());
        live.mTvSDHD.performClick();
        // The first click opens the quality panel, where HD is then chosen.
        assertEquals(View.VISIBLE, live.mFlVideoQuality.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();// clicks are taken again once the looper ran
        live.mTvHd.performClick();
        await("the HD stream shows", () -> live.getString(R.string.video_quality_hd).equals(live.mTvSDHD.getText().toString()));
        // Choosing HD leaves the camera's stream_quality setting at 0.
        assertEquals(0, camera().getInt("stream_quality"));
    }

    @Test
    public void holdingTalkSpeaksToTheCamera() throws Exception {
        final LivePlayFragment live = openLive();
        assertTrue("the camera has a speaker", live.mTvPlayTalk.isEnabled());
        // Only the down event is sent, so talk stays held until the up event further on.
        touch(live.mTvPlayTalk, MotionEvent.ACTION_DOWN, 1, 1);
        await("talk starts on the camera", () -> received("startTalk:"));
        await("the screen counts down the time left to talk", () -> countdown(live.mTalkStatusView));
        assertEquals(1, camera().getInt("talking"));
        touch(live.mTvPlayTalk, MotionEvent.ACTION_UP, 1, 1);
        // Releasing sends what was recorded as a file and ends talking, so the flag drops back to
        // 0.
        await("what was said reaches the camera", () -> received("sendTalkFile:"));
        assertEquals(0, camera().getInt("talking"));
    }

    @Test
    @Config(shadows = CloudPlayTest.RealSleep.class)
    public void playbackListsTodaysCloudRecordings() throws Exception {
        // Creates an order for plan "102" on the cloud routes and reads its order number from the
        // response's data object.
        String order = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "createOrder", new JSONObject()
                .put("username", USER).put("deviceId", StandinCamera.DEFAULT_UID).put("planId", "102").toString()))
                .getJSONObject("data").getString("orderNo");
        // The order must be marked paid before the screen opens; the test stops here otherwise.
        assertTrue(server.cloud.markPaid(order));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Local midnight in seconds; the milliseconds left in the calendar are dropped by the
        // division.
        long today = c.getTimeInMillis() / 1000;
        // A 60-second recording of type 1 starting an hour after midnight, then a 120-second one
        // of type 0 starting two hours after.
        server.cloud.addRecording(StandinCamera.DEFAULT_UID, today + 3600, today + 3660, 1);
        server.cloud.addRecording(StandinCamera.DEFAULT_UID, today + 7200, today + 7320, 0);
        LivePlayFragment live = openLive();

        live.getActivity().findViewById(R.id.tv_playback).performClick();
        // Runs the looper so the fragment transaction started by the click completes before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cloud = ((LiveCloudTFActivity) live.getActivity()).getSupportFragmentManager()
                .findFragmentByTag(LiveCloudPlayVerticalTimeLineFragment.class.getSimpleName());
        assertTrue("the cloud time line shows", cloud != null && cloud.isVisible());
        RecyclerView list = cloud.getView().findViewById(R.id.lr_data_list);
        // the motion recording; the other is of a type the camera does not report, which the list leaves out
        await("today's motion recording is listed", () -> rows(list, R.id.tv_time).size() == 1);
        // 01:00:00 is today + 3600, the start of the type-1 recording.
        assertEquals("01:00:00", ((TextView) rows(list, R.id.tv_time).get(0).findViewById(R.id.tv_time)).getText().toString());
    }
}
