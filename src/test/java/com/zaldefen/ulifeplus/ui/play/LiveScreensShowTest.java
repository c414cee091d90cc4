package com.zaldefen.ulifeplus.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultLoadMoreView;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.service.CaptureScreenService;
import com.zaldefen.ulifeplus.ui.lamp.LampActivity;
import com.zaldefen.ulifeplus.ui.play.baby.LifeReportActivity;
import com.zaldefen.ulifeplus.ui.play.baby.LiveAiBabyActivity;
import com.zaldefen.ulifeplus.ui.play.baby.MusicPlayActivity;
import com.zaldefen.ulifeplus.ui.play.baby.TimeAlbumActivity;
import com.zaldefen.ulifeplus.ui.play.detection.DetectionToolActivity;
import com.zaldefen.ulifeplus.ui.play.live.LiveScreenTestBase;
import com.zaldefen.ulifeplus.ui.play.live.PlayScreen2LiveVideoFragment;
import com.zaldefen.ulifeplus.ui.play.live3.FourSplitScreenActivity;
import com.zaldefen.ulifeplus.ui.play.purifier.AiPurifierActivity;
import com.zaldefen.ulifeplus.ui.play.robot.LiveRobotActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live screen of each device type, opened as the device list opens it, shows its video area
 * and its controls, each labelled; the screens whose layouts crashed them open.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LiveScreensShowTest extends LiveScreenTestBase {
    @Rule
    public TestName test = new TestName();

    /** The type the device is bound as: the test's name ends with it. */
    @Override
    protected int deviceType() {
        return Integer.parseInt(test.getMethodName().replaceAll("^.*Type", ""));
    }

    /**
     * What the camera reports: PTZ (1), an SD card (11), presets (40), a speaker (48) and cloud
     * storage (52); a 4G camera's tests (named so) add its network type (0: 5).
     */
    @Override
    protected String deviceCap() {
        int[] v = new int[53];
        v[1] = v[11] = v[40] = v[48] = v[52] = 1;
        v[0] = test.getMethodName().startsWith("fourG") ? 5 : 0;
        v[26] = test.getMethodName().startsWith("baby") ? 1 : 0;// a baby monitor's thermometer
        StringBuilder caps = new StringBuilder();
        for (int x : v) {
            caps.append(caps.length() > 0 ? "," : "").append(x);
        }
        return caps.toString();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Presses the snapshot button until the stream counts as playing and the picture is saved. */
    private static void takeSnapshot(Activity screen) throws Exception {
        await("the live picture plays and a snapshot is taken", () -> {
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast.startsWith(screen.getString(R.string.save_pic_path))) {
                return true;
            }
            screen.findViewById(R.id.tv_play_take_photo).performClick();
            return false;
        });
    }

    /** The controls that show nothing, drawn to /tmp/<name>.png for a look. */
    private static List<String> blank(Activity screen, String name) throws Exception {
        return ScreenCheck.look(screen, name);
    }

    @Test
    public void liveViewOfTheCameraType1() throws Exception {
        PlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        await("the camera's wheel shows", () -> screen.findViewById(R.id.wlv_ptz).isShown());
        assertEquals(Collections.emptyList(), blank(screen, "live_camera"));
        // its quality sheet names its choices
        screen.findViewById(R.id.tv_hd_sd).performClick();
        TextView hd = ShadowDialog.getLatestDialog().findViewById(R.id.tv_hd);
        assertEquals(screen.getString(R.string.video_quality_hd), hd.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // its playback tab: the cloud recordings' time line and list
        screen.findViewById(R.id.tv_playback).performClick();
        await("the time line shows", () -> screen.findViewById(R.id.recyclerTimeScaleView) != null
                && screen.findViewById(R.id.recyclerTimeScaleView).isShown());
        // no plan was bought for the camera: the not-purchased notice
        await("the not-purchased notice", () -> screen.findViewById(R.id.tv_no_cloud_notice).isShown());
        assertEquals(Collections.emptyList(), blank(screen, "live_camera_playback"));
    }

    /** A preset added on the live view (its picture stored, though no plan records video) reaches the camera. */
    @Test
    public void addingAPresetType1() throws Exception {
        PlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        await("the add-preset dialog opens", () -> {
            Dialog add = ShadowDialog.getLatestDialog();
            if (add != null && add.isShowing()) {
                return true;
            }
            screen.findViewById(R.id.tv_preset).performClick();
            return false;
        });
        final Dialog add = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.add_preset_tip), ((TextView) add.findViewById(R.id.tv_tip)).getText().toString());
        ((EditText) add.findViewById(R.id.et_preset_name)).setText("Gate");
        await("the picture is taken and the preset saved", () -> {
            if (!add.isShowing()) {
                return true;
            }
            add.findViewById(R.id.tv_sure).performClick();
            return false;
        });
        await("the preset reaches the camera", () -> {
            synchronized (camera()) {
                return camera().received.toString().contains("\"Gate\"");
            }
        });
        // a phone without its own copy (another phone, a reinstall) gets the picture from the storage
        for (File copy : new File(FileUtils.getPresetPath(USER, StandinCamera.DEFAULT_UID)).listFiles()) {
            copy.delete();
        }
        screen.findViewById(R.id.iv_position).performClick();
        await("the preset's picture shows in the list", () -> {
            View picture = ShadowDialog.getLatestDialog().findViewById(R.id.iv_preset);
            if (picture == null || picture.getWidth() == 0) {
                return false;
            }
            Bitmap shot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(shot));
            int shown = shot.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), live = StandinCamera.LIVE_COLOUR;
            return Math.abs(Color.red(shown) - Color.red(live)) + Math.abs(Color.green(shown) - Color.green(live))
                    + Math.abs(Color.blue(shown) - Color.blue(live)) < 32;
        });
    }

    @Test
    public void twoPictureLiveViewType11() throws Exception {
        PlayScreen2Activity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        // a snapshot is taken once the stream counts as playing
        takeSnapshot(screen);
        assertEquals(Collections.emptyList(), blank(screen, "live_two_pictures"));
        // its playback tab
        screen.findViewById(R.id.tv_playback).performClick();
        await("the time line shows", () -> screen.findViewById(R.id.recyclerTimeScaleView) != null
                && screen.findViewById(R.id.recyclerTimeScaleView).isShown());
        assertEquals(Collections.emptyList(), blank(screen, "live_two_pictures_playback"));
    }

    /** Made again on its playback tab (as after the system ended it), the two-picture screen shows one tab, the one lit. */
    @Test
    public void twoPictureScreenMadeAgainShowsOneTabType11() throws Exception {
        PlayScreen2Activity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        openStarted().findViewById(R.id.tv_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = ((FragmentActivity) screen.get()).getSupportFragmentManager();
        assertEquals(1, fragments.getFragments().stream().filter(Fragment::isVisible).count());
        assertEquals(fragments.findFragmentByTag(PlayScreen2LiveVideoFragment.class.getSimpleName()).isVisible(),
                screen.get().findViewById(R.id.tv_live).isSelected());
    }

    /** The phone's network comes back while the two pictures show: the app connects again and opens the stream again. */
    @Test
    public void twoPictureLiveReopensAfterTheNetworkReturnsType11() throws Exception {
        PlayScreen2Activity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        takeSnapshot(screen);
        final long opened = opens();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("the stream is opened again", () -> opens() > opened);
    }

    private static long opens() {
        synchronized (camera()) {
            return camera().received.stream().filter(r -> r.startsWith("openStream:0:")).count();
        }
    }

    /** A two-lens 4G camera's playback tab is its SD card's time line: it opens and lists its pages. */
    @Test
    public void fourGTwoPictureSdCardType11() throws Exception {
        PlayScreen2Activity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        await("the live pictures play", () -> received("openStream:0:"));
        screen.findViewById(R.id.tv_playback).performClick();
        await("the SD card's second page is asked for", () -> camera().received.stream()
                .filter(r -> r.startsWith("getRecDayEventRefresh:")).count() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The split screen, as the live view's device picker opens it; a tap on a picture shows its buttons. */
    @Test
    public void splitScreenType1() throws Exception {
        FourSplitScreenActivity.startActivity(host(), new ArrayList<>(Collections.singletonList(StandinCamera.DEFAULT_UID)));
        final Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        View tile = ((ViewGroup) screen.findViewById(R.id.rl_live_four)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        await("a tap shows the buttons", () -> screen.findViewById(R.id.navigation_bar).isShown());
        // each button's label fits in the bar, inside its padding
        View bar = screen.findViewById(R.id.navigation_bar);
        assertTrue(screen.findViewById(R.id.tv_ptz).getBottom() <= bar.getHeight() - bar.getPaddingBottom());
        assertEquals(Collections.emptyList(), blank(screen, "split_screen"));
    }

    /** The purifier's screen: its title bar, the air reading, the colour wheel, the bars and the switches. */
    @Test
    public void purifierType1() throws Exception {
        AiPurifierActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        Activity screen = openStarted();
        assertEquals("Porch", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertEquals(Collections.emptyList(), blank(screen, "purifier"));
    }

    /** A purifier whose status names no laser (the stand-in's reads none): its laser switch, tapped, leaves the screen open. */
    @Test
    public void purifierLaserSwitchWithNoLaserInItsStatusType1() throws Exception {
        AiPurifierActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        Activity screen = openStarted();
        await("the purifier's status arrives", () -> {
            Dialog loading = ShadowDialog.getLatestDialog();
            return loading != null && !loading.isShowing();
        });
        ((com.suke.widget.SwitchButton) screen.findViewById(R.id.if_laser).findViewById(R.id.bt_item_switch)).toggle(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
    }

    /** The lamp's screen shows its state and switches; its timer opens the hours picker, whose OK sets the timer. */
    @Test
    public void lampAndItsTimerType12() throws Exception {
        LampActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        final Activity lamp = openStarted();
        await("the lamp's state shows", () -> ((TextView) lamp.findViewById(R.id.tv_feng)).getText().length() > 0);
        assertEquals(Collections.emptyList(), blank(lamp, "lamp"));
        lamp.findViewById(R.id.fl_timer).performClick();
        PopupWindow timer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(timer.isShowing());
        timer.getContentView().findViewById(R.id.btn_ok).performClick();
        await("the timer reaches the lamp", () -> received(4870 + ":"));
    }

    /** The baby camera's time album (opened from its live screen) builds its month picker as it opens. */
    @Test
    public void timeAlbumType1() throws Exception {
        TimeAlbumActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        Activity album = openStarted();
        assertEquals(Collections.emptyList(), blank(album, "time_album"));
        album.findViewById(R.id.ll_all).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The detection tool's live screen binds the views its code names and shows them labelled. */
    @Test
    public void detectionToolType1() throws Exception {
        DetectionToolActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        assertEquals(Collections.emptyList(), blank(screen, "detection"));
    }

    @Test
    public void doorbellLiveViewType15() throws Exception {
        VisualActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        assertEquals(Collections.emptyList(), blank(screen, "live_doorbell"));
    }

    @Test
    public void panoramicLiveViewType3() throws Exception {
        VrPlayActivityCM.startAct(host(), StandinCamera.DEFAULT_UID, "Porch", 1, true);
        final Activity screen = openStarted();
        await("the picture replaces the loading view", () -> screen.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        assertEquals(Collections.emptyList(), blank(screen, "live_panoramic"));
    }

    /** The baby camera's live view, as a notification opens it. */
    @Test
    public void babyLiveViewType1() throws Exception {
        LiveAiBabyActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        takeSnapshot(screen);// saved to the album
        // the camera's own readings, each once, and no sleep notice while it plays
        TextView temperature = screen.findViewById(R.id.tv_temperature), humidity = screen.findViewById(R.id.tv_humidity);
        await("the readings show", () -> temperature.getText().toString().endsWith("℃") && humidity.getText().toString().endsWith(".0"));
        assertEquals(screen.getString(R.string.string_temperature) + "24℃", temperature.getText().toString());
        assertEquals(screen.getString(R.string.string_humidness) + "45.0", humidity.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_wake_up).getVisibility());
        assertEquals(Collections.emptyList(), blank(screen, "live_baby"));
        // its messages tab
        screen.findViewById(R.id.tv_message).performClick();
        await("the messages show", () -> screen.findViewById(R.id.day_view) != null && screen.findViewById(R.id.day_view).isShown());
        assertEquals(Collections.emptyList(), blank(screen, "live_baby_messages"));
    }

    /** The baby camera's messages, scrolled to their end: a page that brings none ends the paging. */
    @Test
    public void babyMessagesEndTheirPagingAtAnEmptyPageType1() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            server.platform.addMessage(StandinCamera.DEFAULT_UID, 1, now - 60 * i);
        }
        LiveAiBabyActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        screen.findViewById(R.id.tv_message).performClick();
        await("the messages tab", () -> screen.findViewById(R.id.swipe_recycle_view) != null);
        SwipeRecyclerView list = screen.findViewById(R.id.swipe_recycle_view);
        await("the three messages", () -> list.getAdapter().getItemCount() == 4); // and the paging footer
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 10);
        // the footer: shown with its message, not hidden as while there are more pages, nor loading
        await("the paging goes on", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View footer = list.getChildAt(i);
                if (footer instanceof DefaultLoadMoreView && footer.getVisibility() == View.VISIBLE
                        && footer.findViewById(com.yanzhenjie.recyclerview.x.R.id.progress_bar).getVisibility() == View.GONE) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The baby camera's music player and life report, as its live view opens them. */
    @Test
    public void babyMusicAndLifeReportType1() throws Exception {
        MusicPlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        Activity music = openStarted();
        assertEquals(Collections.emptyList(), blank(music, "baby_music"));
        // its white title shows on what is behind the tool bar
        View behind = (View) music.findViewById(R.id.toolbar).getParent();
        assertNotEquals(((TextView) music.findViewById(R.id.text_title)).getCurrentTextColor(), ((ColorDrawable) behind.getBackground()).getColor());
        LifeReportActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        assertEquals(Collections.emptyList(), blank(openStarted(), "baby_life_report"));
    }

    /** The first view under v that shows this text; null if none. */
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A packaged camera (type 2) plays in PlayActivity. */
    @Test
    public void packagedCameraLiveViewType2() throws Exception {
        PlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        assertEquals(Collections.emptyList(), blank(screen, "live_packaged"));
        // its white channel label shows on the video placeholder
        View decor = screen.getWindow().getDecorView(), label = withText(decor, "CH2");
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int[] at = new int[2];
        label.getLocationInWindow(at);
        assertTrue(Color.luminance(shot.getPixel(at[0] + 1, at[1] + 1)) < 0.3f);
    }

    /**
     * The screenshot of a packaged camera's live view: once the user allows the capture, the
     * capture service makes its virtual display (Android 14 wants the projection's callback first).
     */
    @Test
    public void packagedCameraScreenshotType2() throws Exception {
        PlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        View single = screen.findViewById(R.id.iv_take_screen_single), grid = screen.findViewById(R.id.iv_take_screen);
        (grid.isShown() ? grid : single).performClick();
        // the system asks the user, who allows it: its answer carries the projection's token
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no capture permission was asked for", ask);
        Bundle grant = new Bundle();
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtras(grant));
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CaptureScreenService.class.getName(), capture.getComponent().getClassName());
        Robolectric.buildService(CaptureScreenService.class, capture).create().startCommand(0, 1);
        boolean made = false;
        for (Display display : ((DisplayManager) screen.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            made |= "Screenshot".equals(display.getName());
        }
        assertTrue("no display captures the screen", made);
    }

    @Test
    public void robotLiveViewType1() throws Exception {
        LiveRobotActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        Activity screen = openStarted();
        await("the live picture plays", () -> received("openStream:0:"));
        assertEquals(Collections.emptyList(), blank(screen, "live_robot"));
    }

    /** A 4G camera's live view shows its data-plan banner; its playback tab is the SD card's time line. */
    @Test
    public void fourGCameraLiveViewAndPlaybackType1() throws Exception {
        PlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID, 0);
        final Activity screen = openStarted();
        await("the camera's wheel shows", () -> screen.findViewById(R.id.wlv_ptz).isShown());
        assertTrue(screen.findViewById(R.id.rl_4g_warn_toast).isShown());
        assertEquals(Collections.emptyList(), blank(screen, "live_4g"));
        screen.findViewById(R.id.tv_playback).performClick();
        await("the time line shows", () -> screen.findViewById(R.id.recyclerTimeScaleView) != null
                && screen.findViewById(R.id.recyclerTimeScaleView).isShown());
        assertEquals(Collections.emptyList(), blank(screen, "live_4g_playback"));
    }
}
