/*
 * Implements every FragmentLifecycle callback with an empty body, so a subclass overrides only the
 * callbacks it needs and ignores the rest.
 */
package com.zaldefen.ulifeplus.views.guide.lifecycle;

public abstract class FragmentLifecycleAdapter implements FragmentLifecycle {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {

    }
}
