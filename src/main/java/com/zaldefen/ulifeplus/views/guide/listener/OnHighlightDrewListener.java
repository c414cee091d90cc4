/*
 * Callback given the canvas and bounding rectangle after a highlight has been drawn.
 */
package com.zaldefen.ulifeplus.views.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);

}
