/*
 * An ImageView with a force-gone flag. While the flag is set, setVisibility calls are dropped, so
 * the view stays as it was when the flag was raised.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForceVisibleImageView extends ImageView {
    boolean isForceGone;

    public ForceVisibleImageView(Context context) {
        super(context);
    }

    public ForceVisibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForceVisibleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setForceGone(boolean forceGone) {
        // The view is hidden before the flag is set. With the flag already set, the override would
        // swallow this GONE.
        if (forceGone)
            setVisibility(GONE);

        // Passing false only clears the flag and leaves the current visibility unchanged.
        isForceGone = forceGone;

    }

    @Override
    public void setVisibility(int visibility) {
        if (isForceGone)
            return;
        super.setVisibility(visibility);
    }
}
