/*
 * Wires CloudPlayActivity's layout into its fields and click handling. The constructor looks up
 * each required view by id and casts it into the matching activity field. Clickable views also get
 * a debouncing listener that forwards every click to target.onClick. These clickable views are
 * kept in private fields, including two with no activity field, so unbind can detach their
 * listeners. unbind must be called exactly once after construction: it clears every activity field
 * and listener, and it throws if the binding was already cleared.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class CloudPlayActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private CloudPlayActivity target;

    /**
     * Views holding click listeners, kept here only so unbind can remove those listeners.
     * ivPlayCutView and ivPlayTakePhotoView have no matching activity field.
     */
    private View ivEditView;
    private View flCloudPreviewRootView;
    private View ibtnPlayAudioView;
    private View ivBackHorView;
    private View ibtnPlayScreenView;
    private View ivCloudAdView;
    private View ivPlayCutView;
    private View ivPlayTakePhotoView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set or the
     * required lookups fail.
     */
    @UiThread
    public CloudPlayActivity_ViewBinding(CloudPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws when the id is absent from source, and the quoted description
     * names the field or method in that error. A view of the wrong class fails the same way when
     * it is cast.
     */
    @UiThread
    public CloudPlayActivity_ViewBinding(final CloudPlayActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", FrameLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
        target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
        target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RecyclerView.class);
        // Clickable views are found untyped first so the same View can be both cast into the field
        // and given the listener. The variable view is reused as scratch for each one below.
        View view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
        target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        ivEditView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding. All eight
        // clickable views share target.onClick, which gets the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
        target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
        target.mCloudPreview = Utils.findRequiredViewAsType(source, R.id.iv_cloudPreview, "field 'mCloudPreview'", ImageView.class);
        target.mTvCloudPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvCloudPreviewTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot' and method 'onClick'");
        target.mFlCloudPreviewRoot = Utils.castView(view, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot'", FrameLayout.class);
        flCloudPreviewRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mImageView_cloudPreviewPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mImageView_cloudPreviewPlayVideo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
        target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
        ibtnPlayAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
        target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
        ivBackHorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
        target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
        ibtnPlayScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
        target.mPreviewProgressBar = Utils.findRequiredViewAsType(source, R.id.previewProgressBar, "field 'mPreviewProgressBar'", ProgressBar.class);
        target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd' and method 'onClick'");
        target.mImageViewCloudAd = Utils.castView(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
        ivCloudAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFlPlayRooter = Utils.findRequiredViewAsType(source, R.id.fl_playRooter, "field 'mFlPlayRooter'", FrameLayout.class);
        // The cut and take-photo buttons are looked up only for their listener. The activity has
        // no field for them, so these private references are the only handles unbind can use.
        view = Utils.findRequiredView(source, R.id.iv_play_cut, "method 'onClick'");
        ivPlayCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "method 'onClick'");
        ivPlayTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * target is read and nulled first, so a repeated call throws before touching any view.
     * Clearing the fields lets the activity drop its view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        CloudPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mSingleVideoPlayView = null;
        target.mRlPlay = null;
        target.mToolBar = null;
        target.mRlDevSwitch = null;
        target.mTvCameraStatus = null;
        target.mRlTimeSelect = null;
        target.mIvEdit = null;
        target.mVideoView = null;
        target.mRecyclerTimeScaleView = null;
        target.mCloudPreview = null;
        target.mTvCloudPreviewTime = null;
        target.mFlCloudPreviewRoot = null;
        target.mImageView_cloudPreviewPlayVideo = null;
        target.mIbtnPlayAudio = null;
        target.mIvBackHor = null;
        target.mIbtnPlayScreen = null;
        target.mFlVideoViewRooter = null;
        target.mPreviewProgressBar = null;
        target.mVvProgressBar = null;
        target.mImageViewCloudAd = null;
        target.mFlPlayRooter = null;

        // Listeners are removed through the stored views rather than the activity fields, because
        // those fields were nulled above and two of these views never had one. Dropping the
        // listeners also drops the anonymous classes' captured target.
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        flCloudPreviewRootView.setOnClickListener(null);
        flCloudPreviewRootView = null;
        ibtnPlayAudioView.setOnClickListener(null);
        ibtnPlayAudioView = null;
        ivBackHorView.setOnClickListener(null);
        ivBackHorView = null;
        ibtnPlayScreenView.setOnClickListener(null);
        ibtnPlayScreenView = null;
        ivCloudAdView.setOnClickListener(null);
        ivCloudAdView = null;
        ivPlayCutView.setOnClickListener(null);
        ivPlayCutView = null;
        ivPlayTakePhotoView.setOnClickListener(null);
        ivPlayTakePhotoView = null;
    }
}
