/*
 * Binds BtDetectionActivity's RecyclerView and plain view fields to views looked up by id in a
 * given root, which defaults to the window's decor view, and clears both fields on unbind.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BtDetectionActivity_ViewBinding implements Unbinder {
    private BtDetectionActivity target;

    public BtDetectionActivity_ViewBinding(BtDetectionActivity target) {
        // The single-argument form binds against the whole window, so setContentView must have run
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public BtDetectionActivity_ViewBinding(BtDetectionActivity target, View source) {
        this.target = target;

        target.mRvBlueTooth = Utils.findRequiredViewAsType(source, R.id.rv_bluetooth, "field 'mRvBlueTooth'", RecyclerView.class);
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    }

    @Override
    public void unbind() {
        BtDetectionActivity target = this.target;
        // The first unbind nulls target, so any later call throws; unbind must be called at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBlueTooth = null;
        target.mView = null;
    }
}
