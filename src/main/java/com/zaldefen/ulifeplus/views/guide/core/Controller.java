/*
 * Lays a builder's pages one at a time over the activity, in a dimmed full-screen FrameLayout.
 * show() checks and records the label, adds the overlay to the content view and calls showPage(0).
 * Each page's next-click listener calls showPage with the following index, and an index past the
 * last page calls remove(). The current field links showPage to those listeners.
 */
package com.zaldefen.ulifeplus.views.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaldefen.ulifeplus.views.guide.model.GuidePage;

/**
 * 把引导页一页页盖在界面上：点页上给的按钮（或可处处取消时点任意处）到下一页，最后一页后移除。
 * 显示过的标签记在 SharedPreferences 里，不再显示。
 */
public class Controller {
    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final Builder builder;
    private FrameLayout mLayout;
    /**
     * Stays -1 until a page shows. Listeners read it at click time, so a showPage call from an
     * inflation listener also moves where the next click goes.
     */
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.label = builder.label;
    }

    public void show() {
        // With no pages or a finishing activity, nothing happens and the label is not recorded.
        if (builder.guidePages.isEmpty() || activity.isFinishing()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        // A null or empty label is never stored, so such a guide shows every time.
        if (!TextUtils.isEmpty(label) && sp.getBoolean(label, false)) {
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            // Marked before the overlay is added, so another show() with this label returns at
            // once, even while this one is on screen.
            sp.edit().putBoolean(label, true).apply();
        }
        mLayout = new FrameLayout(activity);
        mLayout.setBackgroundColor(Color.parseColor("#B3000000"));
        // Clickable, so taps on the overlay never reach the views beneath it, even on pages that
        // set no click listener.
        mLayout.setClickable(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    public void showPage(int position) {
        if (position >= builder.guidePages.size()) {
            remove();
            return;
        }
        current = position;
        mLayout.removeAllViews();
        GuidePage page = builder.guidePages.get(position);
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(current + 1);
            }
        };
        if (page.getLayoutResId() != 0) {
            // Inflated against mLayout without attaching, so the XML root's layout attributes
            // become FrameLayout params before the view is added.
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), mLayout, false);
            mLayout.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View clickView = view.findViewById(id);
                if (clickView != null) {
                    clickView.setOnClickListener(next);
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        mLayout.setOnClickListener(page.isEverywhereCancelable() ? next : null);
    }

    public void remove() {
        if (mLayout != null && mLayout.getParent() != null) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
    }
}
