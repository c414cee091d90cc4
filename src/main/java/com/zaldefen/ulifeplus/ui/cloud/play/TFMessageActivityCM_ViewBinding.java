/*
 * Binds the views of the CM message activity's layout to its fields with Butter Knife and routes
 * clicks on seven views to the activity's single onClick handler through debouncing listeners. The
 * superclass binding runs first from the same root view and fills in the video view. unbind clears
 * every field, detaches each click listener and then lets the superclass clear its own field.
 * After unbind the target is null, so a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;

public class TFMessageActivityCM_ViewBinding extends TFMessageActivity_ViewBinding{
    /**
     * Set in the constructor and set to null in unbind; the null value is how a second unbind is
     * detected.
     */
    private TFMessageActivityCM target;

    /**
     * Each of these seven fields keeps a view that received a click listener, only so that unbind
     * can remove that listener again.
     */
    private View view7f0a06c5;
    private View view7f0a08ef;
    private View view7f0a03ed;
    private View view7f0a0443;
    private View view7f0a041e;
    private View view7f0a00bd;
    private View view7f0a00ea;

    public TFMessageActivityCM_ViewBinding(TFMessageActivityCM target) {
        // Binds against the window's decor view, so the whole activity content is searched; the
        // layout must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public TFMessageActivityCM_ViewBinding(final TFMessageActivityCM target, View source) {
        // The parent binding runs first from the same source, so mVideoView is bound before any
        // field below.
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is absent
        // or the view has another type. The quoted text only appears in that error message.
        target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", ListView.class);
        // One lookup serves both the field and the click binding: the view is found once, cast for
        // the field and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view7f0a06c5 = view;
        // Butter Knife's debouncing listener ignores further clicks on any debounced view until
        // the main thread has handled the current one, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click handler here calls the same onClick, which must tell the views apart
                // by the id of p0.
                target.onClick(p0);
            }
        });
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
        target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        view7f0a08ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_date_select = Utils.findRequiredViewAsType(source, R.id.ll_date_select, "field 'll_date_select'", LinearLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_date, "field 'iv_date' and method 'onClick'");
        target.iv_date = Utils.castView(view, R.id.iv_date, "field 'iv_date'", ImageView.class);
        view7f0a03ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'onClick'");
        target.iv_previous = Utils.castView(view, R.id.iv_previous, "field 'iv_previous'", ImageView.class);
        view7f0a0443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
        target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
        view7f0a041e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These play-area views are bound as fields only and get no click handling.
        target.mSingleVideoPlayView = Utils.findRequiredViewAsType(source, R.id.single_video_play_view, "field 'mSingleVideoPlayView'", SingleVideoPlayView.class);
        target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
        target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", FrameLayout.class);
        // btn_delete and btn_select_all have no field on the activity; the view is kept here only
        // so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        view7f0a00bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select_all, "method 'onClick'");
        view7f0a00ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the field once lets the null check and the clearing use the same value; a
        // repeated unbind stops here before touching any field.
        TFMessageActivityCM target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no view references after unbind.
        target.lv_record = null;
        target.mRightText = null;
        target.ll_edit = null;
        target.tv_date = null;
        target.ll_date_select = null;
        target.tv_no_data = null;
        target.iv_date = null;
        target.iv_previous = null;
        target.iv_next = null;

        target.mSingleVideoPlayView = null;
        target.mFlVideoViewRooter = null;
        target.mSwipeRefreshLay = null;
        target.mRlPlay = null;

        // The listeners capture the final target, so removing them from the views also frees the
        // activity from those views.
        view7f0a06c5.setOnClickListener(null);
        view7f0a06c5 = null;
        view7f0a08ef.setOnClickListener(null);
        view7f0a08ef = null;
        view7f0a03ed.setOnClickListener(null);
        view7f0a03ed = null;
        view7f0a0443.setOnClickListener(null);
        view7f0a0443 = null;
        view7f0a041e.setOnClickListener(null);
        view7f0a041e = null;
        view7f0a00bd.setOnClickListener(null);
        view7f0a00bd = null;
        view7f0a00ea.setOnClickListener(null);
        view7f0a00ea = null;

        // The parent is cleared last; it checks its own target separately and nulls mVideoView.
        super.unbind();
    }


}
