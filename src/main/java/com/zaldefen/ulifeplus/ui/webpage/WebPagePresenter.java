/*
 * Stores the web page screen's local fallback page address for the view to read back. It also
 * applies a fixed set of WebView settings to whatever WebSettings object the caller passes in.
 * Platform and device events reach this presenter but are ignored.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * 网页界面的逻辑：出错时加载的本地页面地址，WebView 的设置（与 CustomerServiceActivity 相同）
 */
public class WebPagePresenter extends BasePresenter<WebPageContract.View> implements WebPageContract.Presenter {

    private String mLocalUri;

    @Override
    public void setLocalUri(String localUri) {
        // Nothing checks the value, so null is accepted and getLocalUri simply returns it later.
        mLocalUri = localUri;
    }

    @Override
    public String getLocalUri() {
        return mLocalUri;
    }

    @Override
    public void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages loaded from file URLs are denied access to other file URLs and to any other
        // origin, while JavaScript, DOM storage and zoom stay on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom still works through the built-in controls; only the on-screen zoom buttons
        // are hidden.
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
