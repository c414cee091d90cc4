/*
 * Callback that receives the freshly inflated View together with its Controller.
 */
package com.zaldefen.ulifeplus.views.guide.listener;

import android.view.View;

import com.zaldefen.ulifeplus.views.guide.core.Controller;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);

}
