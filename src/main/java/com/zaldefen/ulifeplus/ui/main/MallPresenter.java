/*
 * Supplies the WebView settings for the mall page; the platform and device event callbacks do
 * nothing here.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.webkit.WebSettings;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * 商城界面的逻辑：WebView 的设置（与 NewMallActivity 相同）
 */
public class MallPresenter extends BasePresenter<MallContract.View> implements MallContract.Presenter {

    @Override
    public void configureWebSettings(WebSettings webSettings) {
        // Pages get JavaScript, DOM storage and databases. They scale to the view's width through
        // the wide viewport and overview mode, and zoom by pinch with the on-screen buttons
        // hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages loaded from file URLs may not read other files or content from other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }
}
