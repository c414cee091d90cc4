/*
 * Looks up every view the cloud-playback fragment uses in an inflated layout, writes each one into
 * a field of the fragment, and gives each clickable one a debouncing click listener that forwards
 * to the fragment's single onClick method. The constructor does all the binding at once, and
 * unbind reverses it by nulling the fragment's fields, detaching every listener and dropping this
 * class's own references. Views that carry a listener are also kept in fields of this class,
 * because unbind needs them to remove the listeners after the fragment's fields are cleared. Four
 * clickable views have no fragment field at all and are reachable only here. Calling unbind a
 * second time throws.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

/**
 * An instance is one-shot: one constructor call binds and one unbind call releases, and there is
 * no way to rebind the same object.
 */
public class DetectionCloudPlayFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled; unbind sets this to null, and that null is also how a
     * second unbind is detected.
     */
    private DetectionCloudPlayFragment target;

    /**
     * Each of these 25 fields holds one view that got a click listener, so that unbind can remove
     * it; 21 of them match a fragment field, and the last four match no fragment field.
     */
    private View ibtnPlayScreenView;
    private View ibtnPlayAudioView;
    private View ivBackView;
    private View ivEditView;
    private View tvTimeView;
    private View ivFileView;
    private View tvSellView;
    private View tvSell1View;
    private View ivEditLandscapeView;
    private View ibtnPlayView;
    private View ibtnPlayBackView;
    private View ibtnPlayFastView;
    private View ibtnLandscapeScreenshotView;
    private View ibtnLandscapeDownloadView;
    private View ibtnLandscapeFastView;
    private View tvLandscapeTimelineView;
    private View ibtnLandscapeBackView;
    private View tvPlayTakePhotoView;
    private View tvPlayCutView;
    private View tvPlayDownloadView;
    private View tvPlayDeleteView;
    private View ivSettingView;
    private View ivFilterView;
    private View ivSelectCloudView;
    private View ivSelectTfView;

    /**
     * source must be the root of an inflated layout that contains every id used below;
     * findRequiredView, findRequiredViewAsType and castView throw IllegalStateException with the
     * description string when an id is absent or its view is of the wrong class, so a layout
     * lacking any of these ids fails here rather than leaving a null field to fail later.
     */
    public DetectionCloudPlayFragment_ViewBinding(final DetectionCloudPlayFragment target, View source) {
        this.target = target;

        // Views with no click handling are assigned straight into the fragment with a type check
        // and get no field in this class.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // Reused for each clickable lookup, which runs in four steps: find the view, cast it into
        // the fragment field, keep it here, then attach the listener.
        View view;
        // The description names both the field and the method, so a failure message points at both
        // bindings that depend on this id.
        view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
        target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
        ibtnPlayScreenView = view;
        // Every listener in this constructor forwards to the same target.onClick, so the fragment
        // has to tell the buttons apart by the clicked view; DebouncingOnClickListener ignores
        // further clicks until a runnable it posts to the view has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This target is the final constructor parameter, not this.target, so nulling the
                // field in unbind does not cut the link; only removing the listener stops clicks
                // from reaching the fragment.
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
        // Like mVHalfBlack, mRlNoCloud, mFlEmptyFile, mFlNoSell and mRlTimelineLandscape, this is
        // bound as a plain View with no cast, so any view class at this id is accepted.
        target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        // The GL frame surface here and the TextureView bound later under gl_surface_view are
        // separate ids, and both are required in the same layout.
        target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
        target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
        target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
        target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
        target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
        // The field name does not follow the id; error messages for iv_back quote mIvBackHor,
        // because that is the name in the description string.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
        target.mIvBackHor = Utils.castView(view, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
        ivBackView = view;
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
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
        target.mIvFile = Utils.castView(view, R.id.iv_file, "field 'mIvFile'", ImageView.class);
        ivFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
        target.mRlNoCloud = Utils.findRequiredView(source, R.id.rl_no_cloud, "field 'mRlNoCloud'");
        target.mTvNoCloud = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud, "field 'mTvNoCloud'", TextView.class);
        target.mTvNoCloudNotice = Utils.findRequiredViewAsType(source, R.id.tv_no_cloud_notice, "field 'mTvNoCloudNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
        target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
        tvSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
        target.mFlNoSell = Utils.findRequiredView(source, R.id.fl_no_sell, "field 'mFlNoSell'");
        // tv_sell_0 is looked up without a listener, unlike tv_sell and tv_sell_1 around it.
        target.mTvSell0 = Utils.findRequiredViewAsType(source, R.id.tv_sell_0, "field 'mTvSell0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sell_1, "field 'mTvSell1' and method 'onClick'");
        target.mTvSell1 = Utils.castView(view, R.id.tv_sell_1, "field 'mTvSell1'", TextView.class);
        tvSell1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
        // The landscape timeline widgets use their own ids next to the portrait ones, so both sets
        // must be present in the one layout passed as source.
        target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
        target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
        target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape' and method 'onClick'");
        target.mIvEditLandscape = Utils.castView(view, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
        ivEditLandscapeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
        target.mIbtnPlay = Utils.castView(view, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
        ibtnPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
        target.mIbtnPlayBack = Utils.castView(view, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
        ibtnPlayBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
        target.mIbtnPlayFast = Utils.castView(view, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
        ibtnPlayFastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
        target.mIbtnLandscapeScreenshot = Utils.castView(view, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
        ibtnLandscapeScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
        target.mIbtnLandscapeDownload = Utils.castView(view, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
        ibtnLandscapeDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
        target.mIbtnLandscapeFast = Utils.castView(view, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
        ibtnLandscapeFastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike the other clickable views, this one is stored without castView, so the layout may
        // use any view class for tv_landscape_timeline.
        view = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
        target.mTvLandscapeTimeline = view;
        tvLandscapeTimelineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
        target.mIbtnLandscapeBack = Utils.castView(view, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
        ibtnLandscapeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mSurfaceView'", TextureView.class);
        view = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
        target.mTvPlayTakePhoto = Utils.castView(view, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
        tvPlayTakePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
        target.mTvPlayCut = Utils.castView(view, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
        tvPlayCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_download, "field 'mTvPlayDownload' and method 'onClick'");
        target.mTvPlayDownload = Utils.castView(view, R.id.tv_play_download, "field 'mTvPlayDownload'", TextView.class);
        tvPlayDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_delete, "field 'mTvPlayDelete' and method 'onClick'");
        target.mTvPlayDelete = Utils.castView(view, R.id.tv_play_delete, "field 'mTvPlayDelete'", TextView.class);
        tvPlayDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, each view gets only a listener: the description mentions just the method,
        // nothing is written into the fragment, and this class's field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
        ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_cloud, "method 'onClick'");
        ivSelectCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_tf, "method 'onClick'");
        ivSelectTfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so that the fragment's fields can still be cleared after this.target
        // is nulled below.
        DetectionCloudPlayFragment target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 43 fragment fields set in the constructor are reset here, so the fragment no longer
        // holds views from this layout; the four listener-only views have no fragment field to
        // reset.
        target.mTextTitle = null;
        target.mRlPlay = null;
        target.mLlContent = null;
        target.mIbtnPlayScreen = null;
        target.mIbtnPlayAudio = null;
        target.mRlTitle = null;
        target.mGlSurface = null;
        target.mRecyclerTimeScaleView = null;
        target.mLrDataList = null;
        target.mPbCloudPlay = null;
        target.mTvIndicateTime = null;
        target.mIvBackHor = null;
        target.mIvEdit = null;
        target.mTvTime = null;
        target.mIvFile = null;
        target.mTvTotal = null;
        target.mVHalfBlack = null;
        target.mRlNoCloud = null;
        target.mTvNoCloud = null;
        target.mTvNoCloudNotice = null;
        target.mTvSell = null;
        target.mFlEmptyFile = null;
        target.mFlNoSell = null;
        target.mTvSell0 = null;
        target.mTvSell1 = null;
        target.mRlTimelineLandscape = null;
        target.mRtsLandscape = null;
        target.mLrDataListLandscape = null;
        target.mTvIndicateTimeLandscape = null;
        target.mIvEditLandscape = null;
        target.mIbtnPlay = null;
        target.mIbtnPlayBack = null;
        target.mIbtnPlayFast = null;
        target.mIbtnLandscapeScreenshot = null;
        target.mIbtnLandscapeDownload = null;
        target.mIbtnLandscapeFast = null;
        target.mTvLandscapeTimeline = null;
        target.mIbtnLandscapeBack = null;
        target.mSurfaceView = null;
        target.mTvPlayTakePhoto = null;
        target.mTvPlayCut = null;
        target.mTvPlayDownload = null;
        target.mTvPlayDelete = null;

        // Each listener is detached before its view reference is dropped, because the listener
        // still holds the fragment captured by the constructor and would otherwise keep delivering
        // clicks to it.
        ibtnPlayScreenView.setOnClickListener(null);
        ibtnPlayScreenView = null;
        ibtnPlayAudioView.setOnClickListener(null);
        ibtnPlayAudioView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        ivFileView.setOnClickListener(null);
        ivFileView = null;
        tvSellView.setOnClickListener(null);
        tvSellView = null;
        tvSell1View.setOnClickListener(null);
        tvSell1View = null;
        ivEditLandscapeView.setOnClickListener(null);
        ivEditLandscapeView = null;
        ibtnPlayView.setOnClickListener(null);
        ibtnPlayView = null;
        ibtnPlayBackView.setOnClickListener(null);
        ibtnPlayBackView = null;
        ibtnPlayFastView.setOnClickListener(null);
        ibtnPlayFastView = null;
        ibtnLandscapeScreenshotView.setOnClickListener(null);
        ibtnLandscapeScreenshotView = null;
        ibtnLandscapeDownloadView.setOnClickListener(null);
        ibtnLandscapeDownloadView = null;
        ibtnLandscapeFastView.setOnClickListener(null);
        ibtnLandscapeFastView = null;
        tvLandscapeTimelineView.setOnClickListener(null);
        tvLandscapeTimelineView = null;
        ibtnLandscapeBackView.setOnClickListener(null);
        ibtnLandscapeBackView = null;
        tvPlayTakePhotoView.setOnClickListener(null);
        tvPlayTakePhotoView = null;
        tvPlayCutView.setOnClickListener(null);
        tvPlayCutView = null;
        tvPlayDownloadView.setOnClickListener(null);
        tvPlayDownloadView = null;
        tvPlayDeleteView.setOnClickListener(null);
        tvPlayDeleteView = null;
        // The four listener-only views are released the same way, since this class's fields are
        // their only handle.
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        ivSelectCloudView.setOnClickListener(null);
        ivSelectCloudView = null;
        ivSelectTfView.setOnClickListener(null);
        ivSelectTfView = null;
    }
}
