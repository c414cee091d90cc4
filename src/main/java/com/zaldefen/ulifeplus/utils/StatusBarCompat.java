/*
 * Colors the status bar, or lets content draw beneath it, by setting window flags and the decor
 * view's system UI flags. setStatusBarColor also switches the status bar icons to dark when the
 * color is light.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与透明状态栏。
 */
public class StatusBarCompat {

    /**
     * 设置状态栏颜色；浅色时状态栏图标用深色。返回 1 表示已设置。
     */
    public static int setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent status flag is cleared because, while set, the window ignores the color
        // given to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Weighted brightness from 0 to 1. White gives 1.0, so the icons turn dark; pure red
        // 0xFFFF0000 gives 0.299, so the icons stay light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (luminance > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return 1;
    }

    /** 内容延伸到状态栏下，状态栏透明；hideStatusBarBackground 为 false 时保留半透明底色 */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0x33000000 is black with alpha 0x33, about 20 percent opaque.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        View decor = window.getDecorView();
        // The LAYOUT flags let the content extend under the status bar while the status bar itself
        // stays visible.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
