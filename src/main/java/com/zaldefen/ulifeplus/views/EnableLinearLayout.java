/*
 * A LinearLayout that can be pinned to GONE. forceGone hides it and sets a flag, and while that
 * flag is set every setVisibility call is ignored until resetForceGone clears it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EnableLinearLayout extends LinearLayout {
    boolean isForceGone;

    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 强制隐藏
     */
    public void forceGone() {
        isForceGone = true;

        // This calls super directly because the flag is already set, so the overridden
        // setVisibility would drop the request.
        super.setVisibility(GONE);
    }


    /**
     * 重置强制隐藏的状态
     */
    public void resetForceGone() {
        // Clearing the flag does not show the view again. It stays GONE until the next
        // setVisibility call.
        isForceGone = false;
    }


    @Override
    public void setVisibility(int visibility) {
        if (isForceGone)
            return;

        super.setVisibility(visibility);
    }
}
