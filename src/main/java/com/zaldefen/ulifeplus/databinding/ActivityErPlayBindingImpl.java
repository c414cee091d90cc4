/*
 * Data-binding implementation for a layout with a FrameLayout root and one ErVideoView.
 * mapBindings fills a two-slot array, slot 0 with the root and slot 1 with the view whose id is
 * er_frame_surface, and the constructor hands slot 1 to the base class. With no variables and no
 * observed fields, every binding hook does nothing or returns false.
 */
package com.zaldefen.ulifeplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldefen.media.player.ErVideoView;
import com.zaldefen.ulifeplus.R;

/**
 * Generated binding of activity_er_play: the root and the ErVideoView; the layout has no variables.
 */
public class ActivityErPlayBindingImpl extends ActivityErPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value 1 is this view's slot in the bindings array that the private constructor
        // reads.
        sViewsWithIds.put(R.id.er_frame_surface, 1);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityErPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityErPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; there are none, so onFieldChange never has
        // work.
        super(bindingComponent, root, 0, (ErVideoView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that data binding placed on the root view to recognise the layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
