/*
 * Declares the contract for the web page: an empty view interface and a presenter that stores the
 * fallback local URL and configures WebView settings.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class WebPageContract {

    interface View {
    }

    interface Presenter extends IPresenter<View> {

        /**
         * 设置出错时加载的本地页面地址
         */
        void setLocalUri(String localUri);

        /**
         * 获取出错时加载的本地页面地址
         */
        String getLocalUri();

        void configureWebSettings(WebSettings webSettings);

    }
}
