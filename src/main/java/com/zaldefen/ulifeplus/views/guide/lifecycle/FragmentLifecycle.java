/*
 * Declares four no-argument lifecycle callbacks for implementers to receive; this interface
 * imposes no call order.
 */
package com.zaldefen.ulifeplus.views.guide.lifecycle;

public interface FragmentLifecycle {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
