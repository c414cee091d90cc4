package com.zaldefen.ulifeplus.ui.play.live;

import android.content.res.Configuration;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;

import butterknife.BindView;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import io.reactivex.disposables.Disposable;

public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;


    Handler mHandler = new Handler();

    boolean isUserPlayer1 ;
    GlRenderer mGlRenderer;

    private SoundPool mSoundPool;

    private int soundCamShot;

      Handler mMainHandler;

    Disposable getListDisposable,getCloudOssInfoDisposable,refreshDisposable,getCloudSetMenuInfoDisposable;

    Disposable playDisposable;


    HandlerThread mDownloadHandlerThread;
    CloudDownloadHandler mDownloadHandler;

    GAudioTrack mAudioTrack;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message, whatever its token.
        mMainHandler.removeCallbacksAndMessages(null);
        PlatModule.getModule().removeCallback(this);
        // Each disposable is disposed and nulled, so a second pass finds nothing to cancel.
        if (getCloudSetMenuInfoDisposable != null && !getCloudSetMenuInfoDisposable.isDisposed()) {
            getCloudSetMenuInfoDisposable.dispose();
            getCloudSetMenuInfoDisposable = null;
        }
        if (getCloudOssInfoDisposable != null && !getCloudOssInfoDisposable.isDisposed()) {
            getCloudOssInfoDisposable.dispose();
            getCloudOssInfoDisposable = null;
        }
        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }


        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }


        // Each teardown step has its own try block, so a failure in one does not skip the releases
        // after it.
        try {

            // The handler is reset before its thread quits; quitting the looper drops any messages
            // still queued.
            mDownloadHandler.reset();
            // 终止子线程
            mDownloadHandlerThread.quit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            // Playback is stopped before the renderer and audio track are released.
            stopPlay();


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mGlRenderer != null) {
            mGlRenderer.release();
        }
        try{


            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Release is in a separate try, so it still runs if stop throws.
        try{



            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

                  startPlay();


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 800);

    }


    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }


        // This also drops the 800 ms runnable posted in onResume if it has not run yet.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onVisible() {

        super.onVisible();

        // Only the surface chosen by isUserPlayer1 is shown; the other keeps its visibility.
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }


        startPlay();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserPlayer1 ) {
            mGlSurface.setVisibility(View.INVISIBLE);
        } else {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }



        stopPlay();


    }


    public void onBackPressed() {

        int screenOrientation= getResources().getConfiguration().orientation;


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Landscape passes false and portrait passes true; any other orientation leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }


}
