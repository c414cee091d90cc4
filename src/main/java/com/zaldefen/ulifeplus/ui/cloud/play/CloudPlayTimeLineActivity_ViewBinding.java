/*
 * Connects CloudPlayTimeLineActivity's layout to its fields and click handling. Construction looks
 * up every required view by id and stores it in the activity. Each of the seven clickable views
 * gets a debouncing listener that forwards to the activity's onClick. Those views are also held
 * here so that unbind, which must run once, can remove their listeners after it clears the
 * activity's fields.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

public class CloudPlayTimeLineActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the flag that makes a second unbind throw.
     */
    private CloudPlayTimeLineActivity target;

    /**
     * The seven click targets kept for unbind. ivPlayTakePhotoView and ivPlayCutView exist only
     * here, with no field on the activity.
     */
    private View ibtnPlayScreenView;
    private View ibtnPlayAudioView;
    private View rlPictureView;
    private View ivBackHorView;
    private View ivEditView;
    private View ivPlayTakePhotoView;
    private View ivPlayCutView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must be set
     * before this runs or every required lookup throws.
     */
    @UiThread
    public CloudPlayTimeLineActivity_ViewBinding(CloudPlayTimeLineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudPlayTimeLineActivity_ViewBinding(final CloudPlayTimeLineActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        // A clickable view is fetched untyped first so the same instance is both cast into its
        // field and given the listener. The variable view is then reused for each following
        // clickable.
        View view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
        target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
        ibtnPlayScreenView = view;
        // The debouncing listener filters repeat taps. onClick gets the tapped view itself, so
        // every button here funnels into the one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
        target.mIbtnPlayAudio = Utils.castView(view, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
        ibtnPlayAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mGlSurface is a GLFrameSurface rather than the SingleVideoPlayView bound by
        // CloudPlayActivity_ViewBinding.
        target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
        target.mRlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'mRlTimeSelect'", RecyclerView.class);
        target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
        target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
        // rl_picture is both a field and a click source, while mIvPicture above is bound without a
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_picture, "field 'mRlPicture' and method 'onClick'");
        target.mRlPicture = Utils.castView(view, R.id.rl_picture, "field 'mRlPicture'", RelativeLayout.class);
        rlPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvPreviewTime'", TextView.class);
        target.mIvPreviewPlay = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mIvPreviewPlay'", ImageView.class);
        target.mPbPreview = Utils.findRequiredViewAsType(source, R.id.pb_cloud_preview, "field 'mPbPreview'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back_hor, "field 'mIvBackHor' and method 'onClick'");
        target.mIvBackHor = Utils.castView(view, R.id.iv_back_hor, "field 'mIvBackHor'", ImageView.class);
        ivBackHorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
        target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The take-photo and cut buttons are bound for clicks only. The description names just the
        // onClick method, so a missing-view error mentions the handler rather than a field.
        view = Utils.findRequiredView(source, R.id.iv_play_take_photo, "method 'onClick'");
        ivPlayTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_cut, "method 'onClick'");
        ivPlayCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is captured and nulled before anything else, so a repeated call fails fast with
        // IllegalStateException and no view is touched twice.
        CloudPlayTimeLineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTextTitle = null;
        target.mRlPlay = null;
        target.mLlContent = null;
        target.mIvPicture = null;
        target.mIbtnPlayScreen = null;
        target.mIbtnPlayAudio = null;
        target.mGlSurface = null;
        target.mRlTimeSelect = null;
        target.mRecyclerTimeScaleView = null;
        target.mPbCloudPlay = null;
        target.mRlPicture = null;
        target.mTvPreviewTime = null;
        target.mIvPreviewPlay = null;
        target.mPbPreview = null;
        target.mIvBackHor = null;
        target.mIvEdit = null;

        // Detaching uses the stored views because the activity fields are already null and two
        // buttons never had fields. It also releases each anonymous listener's captured activity.
        ibtnPlayScreenView.setOnClickListener(null);
        ibtnPlayScreenView = null;
        ibtnPlayAudioView.setOnClickListener(null);
        ibtnPlayAudioView = null;
        rlPictureView.setOnClickListener(null);
        rlPictureView = null;
        ivBackHorView.setOnClickListener(null);
        ivBackHorView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        ivPlayTakePhotoView.setOnClickListener(null);
        ivPlayTakePhotoView = null;
        ivPlayCutView.setOnClickListener(null);
        ivPlayCutView = null;
    }
}
