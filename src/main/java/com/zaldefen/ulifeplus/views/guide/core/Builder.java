/*
 * Collects an activity, an optional label and pages in insertion order. show() then hands itself
 * to a new Controller and shows it. The Controller reads this same page list, not a copy.
 */
package com.zaldefen.ulifeplus.views.guide.core;

import android.app.Activity;

import com.zaldefen.ulifeplus.views.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装一次引导：标签（同一标签只显示一次）和若干页。
 */
public class Builder {
    final Activity activity;
    String label;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
