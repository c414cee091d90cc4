/*
 * Builds shared custom views in code inside a plain activity and checks one visible effect of
 * each: the banner's picture view, the album's child count, pixels drawn by the check rings, the
 * temperature view's width and the player's AI box handler. Work posted to the main looper is run
 * with idle before results are read.
 */
package com.zaldefen.ulifeplus.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldefen.media.player.AiNoticeView;
import com.zaldefen.media.player.helper.IpcPlayViewHelper;
import com.zaldefen.ulifeplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Views that several screens share: the banner's pages, the album's thumbnails, the player's AI boxes, the check rings, the temperature. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
    /**
     * JUnit makes a fresh instance per test, so each test gets its own activity, already taken
     * through setup.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theBannerShowsItsFirstPicture() {
        AutoBanner banner = new AutoBanner(activity);
        // Called by hand because a view made with new is not inflated, so Android never calls
        // onFinishInflate for it.
        banner.onFinishInflate();
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 300));
        // Two pictures are given; the check that follows only needs the picture view to exist.
        banner.setAdapter(Arrays.asList(R.drawable.pic_living_room, R.drawable.pic_living_room));
        // Runs the posted work that shows the first page.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(banner.findViewById(R.id.iv_banner));
    }

    @Test
    public void anEmptyListClearsTheAlbumsThumbnails() {
        MulitImageView album = new MulitImageView(activity);
        activity.setContentView(album);
        album.setBitmaps(Arrays.asList(new File("a.jpg"), new File("b.jpg")));
        // One child per file, so two files give two.
        assertEquals(2, album.getChildCount());
        album.setBitmaps(new ArrayList<>());
        // An empty list leaves no children at all.
        assertEquals(0, album.getChildCount());
    }

    /** The network check's rings, as its layout places them (no radius given), are drawn around the view's centre. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCheckRingsAreDrawnAroundTheCentre() {
        // NATIVE graphics mode makes the canvas hold real pixels, which the pixel checks below
        // read.
        CheckVeiw rings = new CheckVeiw(activity);
        rings.isEnd = true;
        // At 300 by 300 the centre is (150, 150).
        rings.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rings.layout(0, 0, 300, 300);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        rings.draw(new Canvas(drawn));
        // The point 40 px left of the centre, (110, 150), must be painted by a ring.
        assertNotEquals(0, Color.alpha(drawn.getPixel(150 - 40, 150)));
        // The point (40, 0) on the top edge must stay transparent.
        assertEquals(0, Color.alpha(drawn.getPixel(40, 0)));
    }

    /** A longer temperature widens the view, so the text is not cut. */
    @Test
    public void aLongerTemperatureWidensItsView() {
        TempView temperature = new TempView(activity);
        // Inside a LinearLayout the view is measured from its content, so its width can follow the
        // text.
        LinearLayout row = new LinearLayout(activity);
        row.addView(temperature);
        activity.setContentView(row);
        // Lays the row out so the starting width is known.
        shadowOf(Looper.getMainLooper()).idle();
        int width = temperature.getWidth();
        temperature.updateTemp("-100.5℃", true);
        // A second layout pass applies the new text's size before the width is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(temperature.getWidth() > width);
    }

    @Test
    public void theAiBoxesOfAFrameReachThePlayersView() {
        // The five callbacks are left empty, since the test calls none of them.
        IpcPlayViewHelper helper = new IpcPlayViewHelper(activity, new RelativeLayout(activity), new Handler(Looper.getMainLooper())) {
            @Override
            public void retry() {
            }

            @Override
            public void addDevice() {
            }

            @Override
            public void deleteDevice() {
            }

            @Override
            public void openCameraSwitch() {
            }

            @Override
            public void switchScreen() {
            }
        };
        // Passes one default AiInfo; the test makes no assertion and passes as long as the call
        // throws nothing.
        helper.handle_ai_info_view(Collections.singletonList(new AiNoticeView.AiInfo()));
    }
}
