/*
 * Callback pair that receives the Controller when the guide is shown and when it is removed.
 */
package com.zaldefen.ulifeplus.views.guide.listener;

import com.zaldefen.ulifeplus.views.guide.core.Controller;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);

}
