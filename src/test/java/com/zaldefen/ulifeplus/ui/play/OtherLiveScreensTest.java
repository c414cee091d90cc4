package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.play.baby.LifeReportActivity;
import com.zaldefen.ulifeplus.ui.play.baby.MusicPlayActivity;
import com.zaldefen.ulifeplus.ui.play.live.LiveScreenTestBase;
import com.zaldefen.ulifeplus.ui.play.liveer.ErPlayActivity;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The live screens that open through a data-bound layout or read the baby monitor's platform records. */
public class OtherLiveScreensTest extends LiveScreenTestBase {

    @Override
    protected int deviceType() {
        return 1;
    }

    /**
     * Builds a plain activity only so the screens' startActivity calls have a context; the intent
     * they record on the application is what openStarted picks up.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void erPlayOpensThroughItsDataBindingAndAsksForTheLiveStream() throws Exception {
        ErPlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        openStarted();
        await("the live picture is asked for", () -> received("openStream:0:"));
    }

    @Test
    public void babyMusicAndLifeReportShowWhatThePlatformHolds() throws Exception {
        for (int id = 1; id <= 2; id++) {
            // Two voice records with ids 1 and 2, lasting 60 and 120 seconds.
            server.platform.addVoice(new JSONObject().put("VoicePlayId", id).put("VoiceTimeLength", 60 * id)
                    .put("VoiceUrl", "http://127.0.0.1/voice" + id + ".mp3").put("PlayLanguage", "en").put("Describe", "Lullaby " + id));
        }
        // Start of the current day in whole seconds, the unit the sleep records are given in.
        int today = (int) (CalendarAdjust.getDailyStartTime(System.currentTimeMillis()) / 1000);
        server.platform.addSleepTime(StandinCamera.DEFAULT_UID, 1, today + 3600, today + 3 * 3600);   // 2 h deep
        server.platform.addSleepTime(StandinCamera.DEFAULT_UID, 2, today + 3 * 3600, today + 4 * 3600 + 1800); // 1 h 30 min light

        MusicPlayActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        final Activity music = openStarted();
        // The list fills asynchronously, so the count is polled rather than checked once.
        await("the music list holds the platform's two pieces and its three warning sounds",
                () -> ((RecyclerView) music.findViewById(R.id.music_recycler)).getAdapter().getItemCount() == 5);

        LifeReportActivity.startActivity(host(), StandinCamera.DEFAULT_UID);
        final Activity report = openStarted();
        // Expected total 3 h 30 min: the first record spans 3600 to 10800 s (2 h) and the second
        // 10800 to 16200 s (1 h 30 min), formatted with the same string resource the screen uses.
        final String total = report.getString(R.string.string_time_hs, 3, 30);
        await("the night's sleep adds up", () -> total.equals(((TextView) report.findViewById(R.id.tv_total_time)).getText().toString()));
    }
}
