/*
 * Binds MallActivity's toolbar images, title, WebView and error view to the activity's fields, and
 * routes clicks on the four toolbar images to the activity's onClick. The two-argument constructor
 * finds each required view in the source tree and casts it. Only the clickable views are kept in
 * this object's own fields with a debouncing listener attached. unbind nulls the activity's fields
 * and detaches the listeners, and it may run once: a second call throws.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class MallActivity_ViewBinding implements Unbinder {
    private MallActivity target;

    /**
     * These four fields hold the back, share, search and "my" images so unbind can detach their
     * listeners.
     */
    private View view7f0a007b;
    private View view7f0a06c0;
    private View view7f0a03ff;
    private View view7f0a0400;

    public MallActivity_ViewBinding(MallActivity target) {
        // Uses the window's decor view, so it must run after the layout is set, or the
        // required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MallActivity_ViewBinding(final MallActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout lacks the id, so the layout
        // must define every id bound here.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view7f0a007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title and WebView take no clicks, so findRequiredViewAsType binds them directly and
        // no reference is kept for them.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.onLineWebView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImage' and method 'onClick'");
        target.mRightImage = Utils.castView(view, R.id.right_img, "field 'mRightImage'", ImageView.class);
        view7f0a06c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_img_search, "field 'mRightImgSearch' and method 'onClick'");
        target.mRightImgSearch = Utils.castView(view, R.id.right_img_search, "field 'mRightImgSearch'", ImageView.class);
        view7f0a03ff = view;
        // The search and "my" listeners forward to the same onClick, which branches on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_img_my, "field 'mRightImgMy' and method 'onClick'");
        target.mRightImgMy = Utils.castView(view, R.id.right_img_my, "field 'mRightImgMy'", ImageView.class);
        view7f0a0400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadErrorView = Utils.findRequiredView(source, R.id.loadErrorView, "field 'mLoadErrorView'");
    }

    @Override
    public void unbind() {
        MallActivity target = this.target;
        // Throws on a second call, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mWebView = null;
        target.mRightImage = null;
        target.mRightImgSearch = null;
        target.mRightImgMy = null;
        target.mLoadErrorView = null;

        // Detaching the listeners releases the anonymous listeners' captured reference to the
        // activity.
        view7f0a007b.setOnClickListener(null);
        view7f0a007b = null;
        view7f0a06c0.setOnClickListener(null);
        view7f0a06c0 = null;
        view7f0a03ff.setOnClickListener(null);
        view7f0a03ff = null;
        view7f0a0400.setOnClickListener(null);
        view7f0a0400 = null;
    }
}
