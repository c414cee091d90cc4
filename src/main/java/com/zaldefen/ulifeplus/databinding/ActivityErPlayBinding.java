package com.zaldefen.ulifeplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldefen.media.player.ErVideoView;
import com.zaldefen.ulifeplus.R;

/**
 * The type Activity er play binding.
 */
public abstract class ActivityErPlayBinding extends ViewDataBinding {

    /**
     * The Er frame surface.
     */
    @NonNull public final ErVideoView erFrameSurface;

    /**
     * Instantiates a new Activity er play binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param erFrameSurface    the er frame surface
     */
    protected ActivityErPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ErVideoView erFrameSurface) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once from the generated layout. It is marked @NonNull, so the activity_er_play
        // layout must contain this view.
        this.erFrameSurface = erFrameSurface;
    }

    /**
     * Inflate activity er play binding.
     *
     * @param inflater the inflater
     * @param root     the root
     * @param attachToRoot the attach to root
     * @return the activity er play binding
     */
    @NonNull
    public static ActivityErPlayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component and delegates to the deprecated overload, which
        // does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate activity er play binding.
     *
     * @param inflater     the inflater
     * @param root         the root
     * @param attachToRoot the attach to root
     * @param component    the component
     * @return the activity er play binding
     */
    @NonNull
    @Deprecated
    public static ActivityErPlayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_er_play. The binding returned is typed to this class, so the
        // layout must generate an ActivityErPlayBinding.
        return ViewDataBinding.<ActivityErPlayBinding>inflateInternal(inflater, R.layout.activity_er_play, root, attachToRoot, component);
    }

    /**
     * Inflate activity er play binding.
     *
     * @param inflater the inflater
     * @return the activity er play binding
     */
    @NonNull
    public static ActivityErPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload above with no parent: the default component is used and the view is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate activity er play binding.
     *
     * @param inflater  the inflater
     * @param component the component
     * @return the activity er play binding
     */
    @NonNull
    @Deprecated
    public static ActivityErPlayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false inflates the view detached, so any layout params
        // that depend on a parent are not applied.
        return ViewDataBinding.<ActivityErPlayBinding>inflateInternal(inflater, R.layout.activity_er_play, null, false, component);
    }

    /**
     * Bind activity er play binding.
     *
     * @param view the view
     * @return the activity er play binding
     */
    public static ActivityErPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind activity er play binding.
     *
     * @param view      the view
     * @param component the component
     * @return the activity er play binding
     */
    @Deprecated
    public static ActivityErPlayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_er_play. A view from another layout will
        // not produce this binding type.
        return (ActivityErPlayBinding)bind(component, view, R.layout.activity_er_play);
    }
}
