/*
 * Binds the views of BellPlayActivity's layout into the activity's fields and sends taps on
 * seventeen controls to the activity's one onClick method. The constructor looks up each id under
 * a source view. It keeps every clickable view in its own field here so its listener can be
 * removed later. unbind undoes the binding once. It clears every field it set on the activity,
 * detaches every listener and drops every kept view, so the activity and its views stop referring
 * to each other after teardown.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

public class BellPlayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written. unbind sets it to null, and that null is the marker
     * that the bindings are already cleared.
     */
    private BellPlayActivity target;

    /**
     * Each of these fields holds one clickable view found in the constructor, only so that unbind
     * can remove its listener. Views bound only as activity fields carry no listener and get no
     * field here.
     */
    private View view7f0a0431;
    private View view7f0a06c0;
    private View view7f0a007b;
    private View view7f0a053d;
    private View view7f0a0405;
    private View view7f0a02ce;
    private View view7f0a02d1;
    private View view7f0a02d4;
    private View view7f0a040d;
    private View view7f0a03d3;
    private View view7f0a0445;
    private View view7f0a04ff;
    private View view7f0a03f0;
    private View view7f0a03f4;
    private View view7f0a03e0;
    private View view7f0a0437;
    private View view7f0a043d;

    /**
     * Binds against the window's decor view, so an id anywhere in the activity's content tree is
     * found. The content must already be set on the window, or the required lookups fail.
     */
    public BellPlayActivity_ViewBinding(BellPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: ButterKnife throws when an id is absent or the view has the wrong
     * type. The quoted description passed with each id only serves to name the field or method in
     * that error.
     */
    public BellPlayActivity_ViewBinding(final BellPlayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class in one step. It is
        // used for fields that take no click.
        target.mCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mCloudVideoView'", GosCloudVideoView.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
        // Reused for each clickable control so the same View instance can go into the typed
        // activity field, the kept field below and the listener.
        View view;
        // For a clickable control the lookup and the cast are separate steps. The untyped view is
        // still needed for setOnClickListener and for the kept field.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        view7f0a0431 = view;
        // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
        // pending. Rapid repeat taps therefore do not each reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every control calls the same target.onClick with the tapped view, so onClick
                // must tell the controls apart by that view's id.
                target.onClick(p0);
            }
        });
        target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view7f0a06c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view7f0a007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_replay, "field 'mLlReplay' and method 'onClick'");
        target.mLlReplay = Utils.castView(view, R.id.ll_replay, "field 'mLlReplay'", LinearLayout.class);
        view7f0a053d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'mIvFullscreen' and method 'onClick'");
        target.mIvFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'mIvFullscreen'", ImageButton.class);
        view7f0a0405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
        target.mLlTextureBottom = Utils.findRequiredViewAsType(source, R.id.ll_texture_bottom, "field 'mLlTextureBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
        target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
        view7f0a02ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_play_audio_stream, "field 'mIbtnPlayAudioStream' and method 'onClick'");
        target.mIbtnPlayAudioStream = Utils.castView(view, R.id.ibtn_play_audio_stream, "field 'mIbtnPlayAudioStream'", ImageButton.class);
        view7f0a02d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
        target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
        target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
        view7f0a02d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_ht, "field 'mIvHt' and method 'onClick'");
        target.mIvHt = Utils.castView(view, R.id.iv_ht, "field 'mIvHt'", ImageView.class);
        view7f0a040d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bf_zt, "field 'mIvBf' and method 'onClick'");
        target.mIvBf = Utils.castView(view, R.id.iv_bf_zt, "field 'mIvBf'", ImageView.class);
        view7f0a03d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qj, "field 'mIvQj' and method 'onClick'");
        target.mIvQj = Utils.castView(view, R.id.iv_qj, "field 'mIvQj'", ImageView.class);
        view7f0a0445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hor, "field 'mLlHor' and method 'onClick'");
        target.mLlHor = Utils.castView(view, R.id.ll_hor, "field 'mLlHor'", LinearLayout.class);
        view7f0a04ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Kept as a plain View with no cast, because the field needs no narrower type.
        target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
        // From here on the controls are bound only for their click. The activity gets no field for
        // them, but the view is still kept here so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        view7f0a03f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
        view7f0a03f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cloud_play, "method 'onClick'");
        view7f0a03e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_cut, "method 'onClick'");
        view7f0a0437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "method 'onClick'");
        view7f0a043d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the method keep clearing fields after this.target has been set to
        // null.
        BellPlayActivity target = this.target;
        // A second call throws before touching anything, because the first call already left
        // target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding views that outlive its layout.
        target.mCloudVideoView = null;
        target.mPbLoading = null;
        target.mFlVideoViewRooter = null;
        target.mIvPlay = null;
        target.mLlDownload = null;
        target.mToolBar = null;
        target.mLlMain = null;
        target.mRlVideo = null;
        target.mRightImg = null;
        target.mBackImg = null;
        target.mTvCurrentTime = null;
        target.mSeekBar = null;
        target.mTvTotalTime = null;
        target.mLlReplay = null;
        target.mIvFullscreen = null;
        target.mTextureView = null;
        target.mLlTextureBottom = null;
        target.mIbtnPlayAudio = null;
        target.mIbtnPlayAudioStream = null;
        target.mGlSurface = null;
        target.mRlPlay = null;
        target.mPbCloudPlay = null;
        target.mIbtnPlayScreen = null;
        target.mLlBottom = null;
        target.mIvHt = null;
        target.mIvBf = null;
        target.mIvQj = null;
        target.mLlHor = null;
        target.mVHalfBlack = null;

        // Each anonymous listener captures target. Removing it breaks the path from a surviving
        // view back to the activity, and nulling the field drops this binding's own reference.
        view7f0a0431.setOnClickListener(null);
        view7f0a0431 = null;
        view7f0a06c0.setOnClickListener(null);
        view7f0a06c0 = null;
        view7f0a007b.setOnClickListener(null);
        view7f0a007b = null;
        view7f0a053d.setOnClickListener(null);
        view7f0a053d = null;
        view7f0a0405.setOnClickListener(null);
        view7f0a0405 = null;
        view7f0a02ce.setOnClickListener(null);
        view7f0a02ce = null;
        view7f0a02d1.setOnClickListener(null);
        view7f0a02d1 = null;
        view7f0a02d4.setOnClickListener(null);
        view7f0a02d4 = null;
        view7f0a040d.setOnClickListener(null);
        view7f0a040d = null;
        view7f0a03d3.setOnClickListener(null);
        view7f0a03d3 = null;
        view7f0a0445.setOnClickListener(null);
        view7f0a0445 = null;
        view7f0a04ff.setOnClickListener(null);
        view7f0a04ff = null;
        view7f0a03f0.setOnClickListener(null);
        view7f0a03f0 = null;
        view7f0a03f4.setOnClickListener(null);
        view7f0a03f4 = null;
        view7f0a03e0.setOnClickListener(null);
        view7f0a03e0 = null;
        view7f0a0437.setOnClickListener(null);
        view7f0a0437 = null;
        view7f0a043d.setOnClickListener(null);
        view7f0a043d = null;
    }
}
