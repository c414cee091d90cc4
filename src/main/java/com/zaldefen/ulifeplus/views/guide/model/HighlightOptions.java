/*
 * Holds one public listener field, called after a highlight is drawn.
 */
package com.zaldefen.ulifeplus.views.guide.model;

import com.zaldefen.ulifeplus.views.guide.listener.OnHighlightDrewListener;

/**
 * 高亮处的附加设置：画完高亮后的回调。
 */
public class HighlightOptions {
    public OnHighlightDrewListener onHighlightDrewListener;
}
