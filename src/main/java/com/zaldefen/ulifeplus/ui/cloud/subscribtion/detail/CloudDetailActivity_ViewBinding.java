/*
 * Wires CloudDetailActivity's view fields and click handling to the inflated layout, and releases
 * them again. Each field is looked up by id in the source view and cast to its declared type. The
 * two clickable views forward taps to onViewClicked. unbind nulls the same fields and listeners
 * and may run only once.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CloudDetailActivity_ViewBinding implements Unbinder {
    private CloudDetailActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * target's fields are cleared.
     */
    private View rlCloudDetailView;
    private View btnCloudDetailView;

    @UiThread
    public CloudDetailActivity_ViewBinding(CloudDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudDetailActivity_ViewBinding(final CloudDetailActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequired lookups throw IllegalStateException when the id is missing
        // from the layout, so every field here must exist in cloud_detail_activity.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mCloudDetailPlayImage = Utils.findRequiredViewAsType(source, R.id.cloud_detail_play_image, "field 'mCloudDetailPlayImage'", ImageView.class);
        target.mCloudDetailPlayTag = Utils.findRequiredViewAsType(source, R.id.cloud_detail_play_tag, "field 'mCloudDetailPlayTag'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_cloud_detail, "field 'mRlCloudDetail' and method 'onViewClicked'");
        target.mRlCloudDetail = Utils.castView(view, R.id.rl_cloud_detail, "field 'mRlCloudDetail'", RelativeLayout.class);
        rlCloudDetailView = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // one is processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'mRecyclerViewDetail'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_cloud_detail, "field 'mBtnCloudDetail' and method 'onViewClicked'");
        target.mBtnCloudDetail = Utils.castView(view, R.id.btn_cloud_detail, "field 'mBtnCloudDetail'", Button.class);
        btnCloudDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlCloudServiceInfo = Utils.findRequiredViewAsType(source, R.id.rl_cloud_service_info, "field 'mRlCloudServiceInfo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudDetailActivity target = this.target;
        // A second call throws, because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mCloudDetailPlayImage = null;
        target.mCloudDetailPlayTag = null;
        target.mRlCloudDetail = null;
        target.mRecyclerViewDetail = null;
        target.mBtnCloudDetail = null;
        target.mRlCloudServiceInfo = null;

        // Detaching the listeners breaks the link from the views back to the activity after
        // unbinding.
        rlCloudDetailView.setOnClickListener(null);
        rlCloudDetailView = null;
        btnCloudDetailView.setOnClickListener(null);
        btnCloudDetailView = null;
    }
}
