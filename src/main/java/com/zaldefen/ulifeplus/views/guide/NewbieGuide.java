/*
 * A static entry point that starts a guide: each call returns a new Builder bound to the given
 * activity.
 */
package com.zaldefen.ulifeplus.views.guide;

import android.app.Activity;

import com.zaldefen.ulifeplus.views.guide.core.Builder;

/**
 * 新手引导的入口：NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show()。
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
