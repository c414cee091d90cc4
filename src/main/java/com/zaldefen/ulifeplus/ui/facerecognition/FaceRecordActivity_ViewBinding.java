/*
 * Binds FaceRecordActivity's views with ButterKnife. The constructor looks up each view by id
 * under a root view, casts it into a field of the activity, and attaches click listeners that all
 * call the activity's single onClick method. unbind reverses this by nulling those fields and
 * detaching the listeners, and it may run only once per binding. Views that carry a listener are
 * also kept in this object's own fields, because unbind still needs them after the activity's
 * fields are cleared.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

public class FaceRecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private FaceRecordActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners; two of them
     * are never stored on the activity at all.
     */
    private View view7f0a06c0;
    private View view7f0a06c5;
    private View view7f0a053b;
    private View view7f0a0705;
    private View view7f0a06ce;

    /**
     * Uses the window's decor view as the root, so ids are searched across the activity's whole
     * view tree; the layout must already be in that tree, or the required lookups fail.
     */
    public FaceRecordActivity_ViewBinding(FaceRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FaceRecordActivity_ViewBinding(final FaceRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type; the
        // quoted text only names the field in that error.
        target.lrv_ai_list = Utils.findRequiredViewAsType(source, R.id.lrv_ai_list, "field 'lrv_ai_list'", GosSwipeMenuRecyclerView.class);
        target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        view7f0a06c0 = view;
        // The debouncing listener drops rapid repeat clicks; every clickable view forwards to the
        // same onClick, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onClick'");
        target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
        view7f0a06c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_recently = Utils.findRequiredViewAsType(source, R.id.tv_recently, "field 'tv_recently'", TextView.class);
        target.tv_acquaintance = Utils.findRequiredViewAsType(source, R.id.tv_acquaintance, "field 'tv_acquaintance'", TextView.class);
        target.spi_type = Utils.findRequiredViewAsType(source, R.id.spi_type, "field 'spi_type'", Spinner.class);
        target.tv_recently_days = Utils.findRequiredViewAsType(source, R.id.tv_recently_days, "field 'tv_recently_days'", TextView.class);
        target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.v_recent = Utils.findRequiredView(source, R.id.v_recent, "field 'v_recent'");
        target.v_acquaintance = Utils.findRequiredView(source, R.id.v_acquaintance, "field 'v_acquaintance'");
        view = Utils.findRequiredView(source, R.id.ll_relation, "field 'll_relation' and method 'onClick'");
        target.ll_relation = Utils.castView(view, R.id.ll_relation, "field 'll_relation'", LinearLayout.class);
        view7f0a053b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
        target.elv_list = Utils.findRequiredViewAsType(source, R.id.elv_list, "field 'elv_list'", ExpandableListView.class);
        // Bound only for its click, so no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.rl_recent, "method 'onClick'");
        view7f0a0705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_acquaintance, "method 'onClick'");
        view7f0a06ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FaceRecordActivity t = target;
        if (t == null) {
            // A second unbind is rejected with an exception rather than silently ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding itself no longer holds the activity.
        target = null;

        t.lrv_ai_list = null;
        t.mSwipeRefreshLay = null;
        t.mRightImg = null;
        t.right_text = null;
        t.tv_recently = null;
        t.tv_acquaintance = null;
        t.spi_type = null;
        t.tv_recently_days = null;
        t.ll_type = null;
        t.radioGroup = null;
        t.ll_no_data = null;
        t.v_recent = null;
        t.v_acquaintance = null;
        t.ll_relation = null;
        t.tv_relation = null;
        t.elv_list = null;

        // Removing each listener drops the anonymous listener's reference to the activity, and the
        // view field is then nulled too.
        view7f0a06c0.setOnClickListener(null);
        view7f0a06c0 = null;
        view7f0a06c5.setOnClickListener(null);
        view7f0a06c5 = null;
        view7f0a053b.setOnClickListener(null);
        view7f0a053b = null;
        view7f0a0705.setOnClickListener(null);
        view7f0a0705 = null;
        view7f0a06ce.setOnClickListener(null);
        view7f0a06ce = null;
    }
}
