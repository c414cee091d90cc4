/*
 * Describes one highlighted area: the rectangle taken from a target view, an outline shape, a
 * radius, a corner rounding and extra HighlightOptions.
 */
package com.zaldefen.ulifeplus.views.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    HighlightOptions getOptions(); //处理附加信息

    /**
     * 矩形的坐标
     *
     * @param targetView
     */
    RectF getRectF(View targetView);

    /**
     * 获取高亮处的图形
     */
    Shape getShape();

    /**
     * 获取圆的半径
     */
    float getRadius();

    /**
     * 获取圆角
     */
    int getRound();

}
