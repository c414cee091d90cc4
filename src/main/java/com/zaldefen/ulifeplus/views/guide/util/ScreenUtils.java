/*
 * Converts dp to pixels, rounded: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.zaldefen.ulifeplus.views.guide.util;

import android.content.Context;

public class ScreenUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
