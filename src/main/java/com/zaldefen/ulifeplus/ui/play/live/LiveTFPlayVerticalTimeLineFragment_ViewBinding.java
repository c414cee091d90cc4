/*
 * Connects a LiveTFPlayVerticalTimeLineFragment to the views of its layout through ButterKnife.
 * The constructor looks up each view by resource id inside source and stores typed references in
 * the fragment's own fields. It also gives twenty-one clickable views a debouncing listener that
 * forwards every click to the fragment's single onClick method. Each clickable view is also kept
 * in a private field of this binding so that unbind can later detach its listener. unbind may run
 * only once; afterwards the fragment's bound fields are null and the views no longer call back
 * into it.
 */
package com.zaldefen.ulifeplus.ui.play.live;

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
 * Implementing Unbinder gives the owner one call, unbind, that undoes everything the constructor
 * set up, both the fragment fields and the click listeners.
 */
public class LiveTFPlayVerticalTimeLineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind treats a null here as the sign that
     * bindings were already cleared, so a second call throws instead of running twice.
     */
    private LiveTFPlayVerticalTimeLineFragment target;

    /**
     * Each of these holds a view that received a click listener and is kept only so unbind can
     * clear it. Five of them (delete, download, filter, cloud and TF selection) have no matching
     * fragment field, so this binding holds the only reference to them that it needs for cleanup.
     */
    private View ibtnPlayScreenView;
    private View ibtnPlayAudioView;
    private View ivBackView;
    private View tvTimeView;
    private View ivFileView;
    private View ivEditView;
    private View ibtnPlayView;
    private View ibtnLandscapeScreenshotView;
    private View ibtnLandscapeDownloadView;
    private View tvLandscapeTimelineView;
    private View ibtnPlayBackView;
    private View ibtnPlayFastView;
    private View ibtnLandscapeFastView;
    private View ibtnLandscapeBackView;
    private View tvPlayTakePhotoView;
    private View tvPlayCutView;
    private View tvPlayDeleteView;
    private View tvPlayDownloadView;
    private View ivFilterView;
    private View ivSelectCloudView;
    private View ivSelectTfView;

    /**
     * target must be final because every anonymous listener below captures it. findRequiredView
     * throws an IllegalStateException quoting the description string when an id is absent from
     * source. castView and findRequiredViewAsType throw when the found view is not of the
     * requested class. A layout that drops or retypes any of these ids therefore fails at bind
     * time rather than leaving a null or wrongly typed field.
     */
    public LiveTFPlayVerticalTimeLineFragment_ViewBinding(final LiveTFPlayVerticalTimeLineFragment target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // For views that are both stored and clicked, the view is found once as a plain View and
        // then cast for the fragment field, and the uncast reference is kept for unbind. The
        // description names both the field and the method, so a lookup failure reports both uses.
        View view = Utils.findRequiredView(source, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen' and method 'onClick'");
        target.mIbtnPlayScreen = Utils.castView(view, R.id.ibtn_play_screen, "field 'mIbtnPlayScreen'", ImageButton.class);
        ibtnPlayScreenView = view;
        // ButterKnife's DebouncingOnClickListener runs doClick only while its shared enabled flag
        // is set and re-enables it by posting to the view. A second tap that lands before that
        // post runs is dropped, and since the flag is shared, a tap on another bound view in that
        // window is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor hands the clicked view to the same
                // target.onClick, so that method has to tell the sources apart from the view it
                // receives; this binding passes nothing else.
                target.onClick(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio' and method 'onClick'");
        target.mIbtnPlayAudio = Utils.castView(view1, R.id.ibtn_play_audio, "field 'mIbtnPlayAudio'", ImageButton.class);
        ibtnPlayAudioView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The untyped findRequiredView is used where the fragment field accepts a plain View, so
        // no class check or cast happens and only View members are reachable through that field.
        target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        // The render surface, time-scale list and record list are requested as their own classes,
        // so a layout declaring a different class for these ids fails here.
        target.mGlSurface = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGlSurface'", GLFrameSurface.class);
        target.mRecyclerTimeScaleView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mRecyclerTimeScaleView'", TimeScaleRecyclerView.class);
        target.mLrDataList = Utils.findRequiredViewAsType(source, R.id.lr_data_list, "field 'mLrDataList'", LRecyclerView.class);
        target.mPbCloudPlay = Utils.findRequiredViewAsType(source, R.id.pb_cloud_play, "field 'mPbCloudPlay'", ProgressBar.class);
        target.mTvIndicateTime = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime, "field 'mTvIndicateTime'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBackHor' and method 'onClick'");
        target.mIvBackHor = Utils.castView(view2, R.id.iv_back, "field 'mIvBackHor'", ImageView.class);
        ivBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The time label is a TextView yet is wired for clicks like the buttons, so taps on it
        // also reach onClick.
        View view3 = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(view3, R.id.tv_time, "field 'mTvTime'", TextView.class);
        tvTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_file, "field 'mIvFile' and method 'onClick'");
        target.mIvFile = Utils.castView(view4, R.id.iv_file, "field 'mIvFile'", ImageView.class);
        ivFileView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
        target.mIvEdit = Utils.castView(view5, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        ivEditView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvToastDoor = Utils.findRequiredViewAsType(source, R.id.tv_toast_door, "field 'mTvToastDoor'", TextView.class);
        // These overlay containers are bound as plain Views without listeners, so the fragment can
        // only reach View members through them.
        target.mVHalfBlack = Utils.findRequiredView(source, R.id.v_half_black, "field 'mVHalfBlack'");
        target.mFlEmptyFile = Utils.findRequiredView(source, R.id.fl_empty_file, "field 'mFlEmptyFile'");
        target.mFlNoSd = Utils.findRequiredView(source, R.id.fl_no_sd, "field 'mFlNoSd'");
        target.mTvNoSd = Utils.findRequiredViewAsType(source, R.id.tv_no_sd, "field 'mTvNoSd'", TextView.class);
        target.mFlDevOffline = Utils.findRequiredView(source, R.id.fl_dev_offline, "field 'mFlDevOffline'");
        // The landscape container, scale, list, time label and edit icon are bound from the same
        // source as their portrait counterparts, so both sets must exist together in one layout.
        target.mRlTimelineLandscape = Utils.findRequiredView(source, R.id.rl_timeline_landscape, "field 'mRlTimelineLandscape'");
        target.mRtsLandscape = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView_landscape, "field 'mRtsLandscape'", TimeScaleRecyclerView.class);
        target.mLrDataListLandscape = Utils.findRequiredViewAsType(source, R.id.lr_data_list_landscape, "field 'mLrDataListLandscape'", LRecyclerView.class);
        target.mTvIndicateTimeLandscape = Utils.findRequiredViewAsType(source, R.id.tv_IndicateTime_landscape, "field 'mTvIndicateTimeLandscape'", TextView.class);
        // Unlike mIvEdit, the landscape edit icon gets no listener here, so clicks on it do not
        // reach onClick through this binding.
        target.mIvEditLandscape = Utils.findRequiredViewAsType(source, R.id.iv_edit_landscape, "field 'mIvEditLandscape'", ImageView.class);
        View view6 = Utils.findRequiredView(source, R.id.ibtn_play, "field 'mIbtnPlay' and method 'onClick'");
        target.mIbtnPlay = Utils.castView(view6, R.id.ibtn_play, "field 'mIbtnPlay'", ImageButton.class);
        ibtnPlayView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot' and method 'onClick'");
        target.mIbtnLandscapeScreenshot = Utils.castView(view7, R.id.ibtn_landscape_screenshot, "field 'mIbtnLandscapeScreenshot'", ImageButton.class);
        ibtnLandscapeScreenshotView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload' and method 'onClick'");
        target.mIbtnLandscapeDownload = Utils.castView(view8, R.id.ibtn_landscape_download, "field 'mIbtnLandscapeDownload'", ImageButton.class);
        ibtnLandscapeDownloadView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.tv_landscape_timeline, "field 'mTvLandscapeTimeline' and method 'onClick'");
        // The found view is stored without castView, so the fragment field must be declared with a
        // type that accepts a plain View.
        target.mTvLandscapeTimeline = view9;
        tvLandscapeTimelineView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.ibtn_play_back, "field 'mIbtnPlayBack' and method 'onClick'");
        target.mIbtnPlayBack = Utils.castView(view10, R.id.ibtn_play_back, "field 'mIbtnPlayBack'", ImageButton.class);
        ibtnPlayBackView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.ibtn_play_fast, "field 'mIbtnPlayFast' and method 'onClick'");
        target.mIbtnPlayFast = Utils.castView(view11, R.id.ibtn_play_fast, "field 'mIbtnPlayFast'", ImageButton.class);
        ibtnPlayFastView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast' and method 'onClick'");
        target.mIbtnLandscapeFast = Utils.castView(view12, R.id.ibtn_landscape_fast, "field 'mIbtnLandscapeFast'", ImageButton.class);
        ibtnLandscapeFastView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack' and method 'onClick'");
        target.mIbtnLandscapeBack = Utils.castView(view13, R.id.ibtn_landscape_back, "field 'mIbtnLandscapeBack'", ImageButton.class);
        ibtnLandscapeBackView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The no-TF container and its text are bound for display only and get no listener.
        target.mRlNoTf = Utils.findRequiredView(source, R.id.rl_no_tf, "field 'mRlNoTf'");
        target.tvNoTf = Utils.findRequiredViewAsType(source, R.id.tv_no_tf, "field 'tvNoTf'", TextView.class);
        View view14 = Utils.findRequiredView(source, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto' and method 'onClick'");
        target.mTvPlayTakePhoto = Utils.castView(view14, R.id.tv_play_take_photo, "field 'mTvPlayTakePhoto'", TextView.class);
        tvPlayTakePhotoView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.tv_play_cut, "field 'mTvPlayCut' and method 'onClick'");
        target.mTvPlayCut = Utils.castView(view15, R.id.tv_play_cut, "field 'mTvPlayCut'", TextView.class);
        tvPlayCutView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The local view, first used for the play-screen button, is reused from here on; nothing
        // is lost because that button is already held in ibtnPlayScreenView. These five views get
        // listeners but no fragment field, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.tv_play_delete, "method 'onClick'");
        tvPlayDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_download, "method 'onClick'");
        tvPlayDownloadView = view;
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
        // Copying to a local and nulling the field before any other work means any later call sees
        // null and throws, even if this call fails partway through.
        LiveTFPlayVerticalTimeLineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment fields drops its references to the views, so the fragment does not
        // keep the old view tree reachable after unbind. Views bound only for clicks have no
        // fragment field to clear.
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
        target.mTvTime = null;
        target.mIvFile = null;
        target.mTvTotal = null;
        target.mIvEdit = null;
        target.mTvToastDoor = null;
        target.mVHalfBlack = null;
        target.mFlEmptyFile = null;
        target.mFlNoSd = null;
        target.mTvNoSd = null;
        target.mFlDevOffline = null;
        target.mRlTimelineLandscape = null;
        target.mRtsLandscape = null;
        target.mLrDataListLandscape = null;
        target.mTvIndicateTimeLandscape = null;
        target.mIvEditLandscape = null;
        target.mIbtnPlay = null;
        target.mIbtnLandscapeScreenshot = null;
        target.mIbtnLandscapeDownload = null;
        target.mTvLandscapeTimeline = null;
        target.mIbtnPlayBack = null;
        target.mIbtnPlayFast = null;
        target.mIbtnLandscapeFast = null;
        target.mIbtnLandscapeBack = null;
        target.mRlNoTf = null;
        target.tvNoTf = null;
        target.mTvPlayTakePhoto = null;
        target.mTvPlayCut = null;

        // Removing each listener breaks the path from a view back to the fragment, because every
        // anonymous listener captured target. The five listener-only views from the constructor
        // are cleared here as well.
        ibtnPlayScreenView.setOnClickListener(null);
        ibtnPlayScreenView = null;
        ibtnPlayAudioView.setOnClickListener(null);
        ibtnPlayAudioView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        ivFileView.setOnClickListener(null);
        ivFileView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        ibtnPlayView.setOnClickListener(null);
        ibtnPlayView = null;
        ibtnLandscapeScreenshotView.setOnClickListener(null);
        ibtnLandscapeScreenshotView = null;
        ibtnLandscapeDownloadView.setOnClickListener(null);
        ibtnLandscapeDownloadView = null;
        tvLandscapeTimelineView.setOnClickListener(null);
        tvLandscapeTimelineView = null;
        ibtnPlayBackView.setOnClickListener(null);
        ibtnPlayBackView = null;
        ibtnPlayFastView.setOnClickListener(null);
        ibtnPlayFastView = null;
        ibtnLandscapeFastView.setOnClickListener(null);
        ibtnLandscapeFastView = null;
        ibtnLandscapeBackView.setOnClickListener(null);
        ibtnLandscapeBackView = null;
        tvPlayTakePhotoView.setOnClickListener(null);
        tvPlayTakePhotoView = null;
        tvPlayCutView.setOnClickListener(null);
        tvPlayCutView = null;
        tvPlayDeleteView.setOnClickListener(null);
        tvPlayDeleteView = null;
        tvPlayDownloadView.setOnClickListener(null);
        tvPlayDownloadView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        ivSelectCloudView.setOnClickListener(null);
        ivSelectCloudView = null;
        // After this line, any code reading the fragment's bound fields sees null until a new
        // binding is created.
        ivSelectTfView.setOnClickListener(null);
        ivSelectTfView = null;
    }
}
