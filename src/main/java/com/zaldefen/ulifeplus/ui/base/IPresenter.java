/*
 * Contract for binding a presenter to its view and Activity, then releasing it.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;

/**
 * Presenter接口，用于绑定IView
 *
 */

public interface IPresenter<T> {

    void attachView(T view, Activity activity);

    void detachView();
}
