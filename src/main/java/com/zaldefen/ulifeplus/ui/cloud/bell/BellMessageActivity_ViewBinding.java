/*
 * Binds the fields and shared onClick handler of BellMessageActivity to views under a root view
 * and releases them in unbind. The constructor looks up fourteen fields, and nine views get a
 * debouncing listener that forwards to the same onClick. Six of those nine are also stored as
 * fields, while three only receive a listener. Each lookup throws if its view is missing or has an
 * unexpected type, so the layout must contain every id used here. unbind may run once; it nulls
 * all fields and removes all nine listeners.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

public class BellMessageActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind; a null value means the bindings have already been released.
     */
    private BellMessageActivity target;

    /**
     * The nine clickable views, kept so unbind can detach their listeners, including the three
     * that have no field in the activity.
     */
    private View view7f09034b;
    private View view7f090340;
    private View view7f09032c;
    private View view7f090354;
    private View view7f090350;
    private View view7f0902fe;
    private View view7f090365;
    private View view7f0902d1;
    private View view7f090428;

    public BellMessageActivity_ViewBinding(BellMessageActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public BellMessageActivity_ViewBinding(final BellMessageActivity target, View source) {
        this.target = target;

        target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", ListView.class);
        // Reused for each view that serves as both a field and a click source.
        View view;
        // Done in two steps because one view both fills a field and receives a listener; castView
        // throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view7f09034b = view;
        // Every listener passes the clicked view to the same onClick, which must tell the sources
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        // The date text is both shown in a field and clickable, like the date icon and the
        // previous and next arrows below.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
        target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        view7f090340 = view;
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
        view7f09032c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_previous, "field 'iv_previous' and method 'onClick'");
        target.iv_previous = Utils.castView(view, R.id.iv_previous, "field 'iv_previous'", ImageView.class);
        view7f090354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
        target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
        view7f090350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The filter name label is bound as a field only and gets no listener.
        target.mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'mTvFilterName'", TextView.class);
        // The select-all button must be a Button, or castView throws.
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
        view7f0902fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh layout, record list and all-device icon are plain fields with no click
        // handling here.
        target.mSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lay, "field 'mSwipeRefreshLay'", SwipeRefreshLayout.class);
        target.mLrRecord = Utils.findRequiredViewAsType(source, R.id.lr_record, "field 'mLrRecord'", LRecyclerView.class);
        target.mIvAllDevice = Utils.findRequiredViewAsType(source, R.id.iv_all_device, "field 'mIvAllDevice'", ImageView.class);
        // This view and the two that follow get a listener only; the activity holds no field for
        // them, so they are reachable only through these references.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        view7f090365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
        view7f0902d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device, "method 'onClick'");
        view7f090428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BellMessageActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.lv_record = null;
        target.mRightText = null;
        target.ll_edit = null;
        target.tv_date = null;
        target.ll_date_select = null;
        target.tv_no_data = null;
        target.iv_date = null;
        target.iv_previous = null;
        target.iv_next = null;
        target.mTvFilterName = null;
        target.mBtnSelectAll = null;
        target.mSwipeRefreshLay = null;
        target.mLrRecord = null;
        target.mIvAllDevice = null;

        // Detaching each listener drops the anonymous listener's reference to the activity, and
        // nulling the reference then releases the view itself.
        view7f09034b.setOnClickListener(null);
        view7f09034b = null;
        view7f090340.setOnClickListener(null);
        view7f090340 = null;
        view7f09032c.setOnClickListener(null);
        view7f09032c = null;
        view7f090354.setOnClickListener(null);
        view7f090354 = null;
        view7f090350.setOnClickListener(null);
        view7f090350 = null;
        view7f0902fe.setOnClickListener(null);
        view7f0902fe = null;
        view7f090365.setOnClickListener(null);
        view7f090365 = null;
        view7f0902d1.setOnClickListener(null);
        view7f0902d1 = null;
        view7f090428.setOnClickListener(null);
        view7f090428 = null;
    }
}
