package com.zaldefen.ulifeplus.views.timescale.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The time scale: events placed on the items of their hours, and the one under the centre line reported. */
@RunWith(RobolectricTestRunner.class)
public class TimeScaleViewTest {

    @Test
    public void eventsSitOnTheirItemsAndTheOneUnderTheLineIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeScaleRecyclerView view = new TimeScaleRecyclerView(activity, null);
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JANUARY, 10, 0, 0, 0);
        long day = c.getTimeInMillis() / 1000;
        CameraEvent morning = new CameraEvent(day + 8 * 3600, day + 8 * 3600 + 600, 1);
        CameraEvent noon = new CameraEvent(day + 12 * 3600, day + 12 * 3600 + 600, 0);
        // a plain recording (alarm type 0) is a normal event, an alarm type is an alarm
        assertEquals(EventType.Normal, noon.getEventType());
        assertEquals(EventType.Motion, morning.getEventType());
        List<CameraEvent> reported = new ArrayList<>();
        view.setOnTimeIndicateListener((fromUser, isNow, position, indicate, start, duration, normal, alarm) -> reported.add(normal));
        view.setAutoMoveToNextTime(false); // as the cloud time line sets it
        view.setTime(day, day + 86400);
        view.setTimeScale(TimeScale.TwoHour);
        view.setEventList(Arrays.asList(morning, noon), new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();

        view.scrollToTimePosition(noon.getStartTime() + 300);
        shadowOf(Looper.getMainLooper()).idle();
        TimeScaleItemView item = ((TimeScaleAdapter.SimpleHolder) view.getChildViewHolder(view.findChildViewUnder(0, 400))).getTimeScaleItemView();
        assertTrue(item.getCurrentScaleStartTime() <= noon.getStartTime() && noon.getEndTime() <= item.getCurrentScaleEndTime());
        assertSame(noon, item.getCenterEvent(noon.getStartTime() + 300)[0]);
        assertNull(item.getCenterEvent(morning.getStartTime() + 60)[0]); // on the item of 8 o'clock

        // a short drag by the user ends on the noon recording, which is reported
        dragBy(view, 2);
        assertEquals(1, reported.size());
        assertSame(noon, reported.get(0));
        long indicated = view.getCenterLineIndicateTime();
        assertTrue(indicated + "", indicated > noon.getStartTime() && indicated < noon.getEndTime());

        // ending in a gap reports no event
        view.scrollToTimePosition(day + 10 * 3600);
        dragBy(view, 2);
        assertEquals(2, reported.size());
        assertNull(reported.get(1));
    }

    /** Removing a day drops the earliest one: the ruler starts a day later and ends where it did. */
    @Test
    public void removingADayDropsTheEarliestDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeScaleRecyclerView view = new TimeScaleRecyclerView(activity, null);
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        view.setTime(86400, 3 * 86400);
        view.setTimeScale(TimeScale.TwoHour);
        view.removeOneDay();
        assertEquals(2 * 86400, view.getStartTime());
        assertEquals(3 * 86400, view.getEndTime());
    }

    /** A scroll by dy pixels that settles, as a fling ends: the main looper runs its frames. */
    private static void dragBy(TimeScaleRecyclerView view, int dy) {
        view.smoothScrollBy(0, dy);
        for (int i = 0; i < 50 && view.getScrollState() != TimeScaleRecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the scroll did not settle", TimeScaleRecyclerView.SCROLL_STATE_IDLE, view.getScrollState());
    }
}
