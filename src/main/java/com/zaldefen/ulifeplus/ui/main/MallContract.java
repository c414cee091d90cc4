/*
 * Declares the store screen's view and presenter roles: the view receives WeChat order data and
 * order checks; the presenter configures WebView settings.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.webkit.WebSettings;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import org.json.JSONObject;

public interface MallContract {

    interface View {

        void sendToWX(JSONObject jsonObject);

        void queryOrder();
    }

    interface Presenter extends IPresenter<View> {
        void configureWebSettings(WebSettings webSettings);
    }
}
