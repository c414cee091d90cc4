/*
 * Connects the fields and click handler of BtSendLockPswRecordActivity to views under a root view
 * and undoes that in unbind. The two-argument constructor finds each required view, which throws
 * if it is missing or of the wrong type, assigns the seven fields, and then gives both tab
 * containers a listener that forwards to onClick. unbind clears the fields and listeners and may
 * run only once.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtSendLockPswRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private BtSendLockPswRecordActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these two containers.
     */
    private View view7f0904d5;
    private View view7f0904d8;

    public BtSendLockPswRecordActivity_ViewBinding(BtSendLockPswRecordActivity target) {
        // With no root given, the activity window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public BtSendLockPswRecordActivity_ViewBinding(final BtSendLockPswRecordActivity target, View source) {
        this.target = target;

        // The description string goes into the exception message when the view is absent or of
        // another type.
        target.mTvJishi = Utils.findRequiredViewAsType(source, R.id.tv_ji_shi, "field 'mTvJishi'", TextView.class);
        target.mVJishi = Utils.findRequiredView(source, R.id.v_ji_shi, "field 'mVJishi'");
        target.mTvXianshi = Utils.findRequiredViewAsType(source, R.id.tv_xian_shi, "field 'mTvXianshi'", TextView.class);
        target.mVXianshi = Utils.findRequiredView(source, R.id.v_xian_shi, "field 'mVXianshi'");
        target.mLayoutPswEmpty = Utils.findRequiredView(source, R.id.layout_psw_empty, "field 'mLayoutPswEmpty'");
        target.mLl = Utils.findRequiredView(source, R.id.ll_, "field 'mLl'");
        target.mSwipeRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mSwipeRecycleView'", RecyclerView.class);
        view7f0904d5 = Utils.findRequiredView(source, R.id.rl_ji_shi, "method 'onClick'");
        // A debouncing listener filters rapid repeat clicks before forwarding the clicked view to
        // onClick.
        view7f0904d5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0904d8 = Utils.findRequiredView(source, R.id.rl_xian_shi, "method 'onClick'");
        view7f0904d8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BtSendLockPswRecordActivity target = this.target;
        // A second call to unbind fails here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvJishi = null;
        target.mVJishi = null;
        target.mTvXianshi = null;
        target.mVXianshi = null;
        target.mLayoutPswEmpty = null;
        target.mLl = null;
        target.mSwipeRecycleView = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view7f0904d5.setOnClickListener(null);
        view7f0904d5 = null;
        view7f0904d8.setOnClickListener(null);
        view7f0904d8 = null;
    }
}
