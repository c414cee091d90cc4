package com.zaldefen.ulifeplus.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldefen.media.player.AiNoticeView;
import com.zaldefen.media.player.helper.IpcPlayViewHelper;
import com.zaldefen.ulifeplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Views that several screens share: the banner's pages, the album's thumbnails, the player's AI boxes. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theBannerShowsItsFirstPicture() {
        AutoBanner banner = new AutoBanner(activity);
        banner.onFinishInflate();
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 300));
        banner.setAdapter(Arrays.asList(R.drawable.pic_living_room, R.drawable.pic_living_room));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(banner.findViewById(R.id.iv_banner));
    }

    @Test
    public void anEmptyListClearsTheAlbumsThumbnails() {
        MulitImageView album = new MulitImageView(activity);
        activity.setContentView(album);
        album.setBitmaps(Arrays.asList(new File("a.jpg"), new File("b.jpg")));
        assertEquals(2, album.getChildCount());
        album.setBitmaps(new ArrayList<>());
        assertEquals(0, album.getChildCount());
    }

    @Test
    public void theAiBoxesOfAFrameReachThePlayersView() {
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
        helper.handle_ai_info_view(Collections.singletonList(new AiNoticeView.AiInfo()));
    }
}
