/*
 * One guide page: a layout resource, the ids of views in it that advance to the next page, an
 * optional callback after inflation, and whether tapping anywhere advances. Every setter returns
 * this for chaining.
 */
package com.zaldefen.ulifeplus.views.guide.model;

import com.zaldefen.ulifeplus.views.guide.listener.OnLayoutInflatedListener;

/**
 * 一页引导：布局、关掉这一页的按钮，以及是否点任意处都能到下一页。
 */
public class GuidePage {
    /**
     * Defaults to true, so a page advances on any tap unless this is turned off.
     */
    private boolean everywhereCancelable = true;
    /**
     * A value of 0 means no layout, and Controller then inflates nothing for the page.
     */
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        this.layoutResId = resId;
        this.clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
