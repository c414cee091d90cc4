/*
 * Shows the customer-service chat page in a WebView. initEventAndData picks a language code,
 * chooses the server URL, sets login and language cookies on that domain, configures the WebView
 * and its clients, and then loads the page. When the page asks for a file, onShowFileChooser saves
 * the WebView's callback and opens a system image chooser; onActivityResult later hands the picked
 * URIs back and clears the callback. The page can close the screen by calling exit() through the
 * goscomJs bridge. The nested receiver reloads the page or shows a no-network message when
 * connectivity changes, reusing the URL field set at startup.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.webpage_webview)
    WebView webpageWebview;
    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * Set in initEventAndData from the server type and also read by the network receiver to
     * reload, so it is null until that method has run.
     */
    String URL;
    @BindView(R.id.tv_no_net)
    TextView mTvNoNet;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;

    /**
     * No extras are read; the page URL depends only on the server type.
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_service;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A saved choice wins over the system language, and an empty value means none was chosen.
        // With a saved value, Locale.CHINA's string (zh_CN) gives cn, ru gives ru, and anything
        // else keeps the en default.
        String langSlected = SharedPreferencesUtil.getString("LANGUAGE_SET", "");//选择语言
        String lang = "en";
        if (!TextUtils.isEmpty(langSlected)) {
            if (langSlected.equalsIgnoreCase(Locale.CHINA.toString())) {
                lang = "cn";
            } else if (langSlected.equalsIgnoreCase("ru")) {
                lang = "ru";
            }
        } else {        //系统语言
            // Falls back to the device language: Russian gives ru, a default locale that
            // ConfigManager judges Chinese gives cn, and everything else gives en.
            lang = Locale.getDefault().getLanguage();
            if ("ru".equalsIgnoreCase(lang)) {
                lang = "ru";
            } else if (ConfigManager.isChinese(ConfigManager.getDefaultLocale())) {
                lang = "cn";
            } else {
                lang = "en";
            }
        }
        // Only the host differs between the two servers; the path is the same.
        URL = ConfigManager.serverType == ConfigManager.CN_SERVER ? "https://cn-manage.ulifecam.com/feedback/chats" : "https://en-manage.ulifecam.com/feedback/chats";
        List<String> list = DeviceManager.getInstance().findDeviceId();
        PlatModule.getModule().manageUpload(list);
        backImg.setVisibility(View.INVISIBLE);
        textTitle.setText(R.string.my_customer_service);
        // Each cookie is set separately on the URL's domain before loadUrl, so the first request
        // already carries the token, the user name (only when user info exists), the app type and
        // the language.
        String token = "token=" + PlatModule.accessToken;
        CookieManager.getInstance().setCookie(Utils.getDomain(URL), token);
        if (UlifeplusApp.app.userInfo != null) {
            String userName = "userUUID=" + UlifeplusApp.app.userInfo.userName;
            CookieManager.getInstance().setCookie(Utils.getDomain(URL), userName);
        }
        String appType = "appType=2";
        CookieManager.getInstance().setCookie(Utils.getDomain(URL), appType);
        String language = "language=" + lang;
        CookieManager.getInstance().setCookie(Utils.getDomain(URL), language);

        // Settings are applied before loadUrl so the first load already runs with JavaScript and
        // storage enabled.
        WebSettings webSettings = webpageWebview.getSettings();
        configureWebSettings(webSettings);
        //设置默认字符编码
        webpageWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        webpageWebview.setWebViewClient(new WebViewClient() {
            // Calling dismissLoading before showLoaing keeps a second page start, such as in-page
            // navigation, from stacking on an indicator that is still open; onPageFinished closes
            // it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dbg.D("WebPageActivity", "onPageStarted:" + url);
                dismissLoading();
                super.onPageStarted(view, url, favicon);
                showLoaing();
                dbg.D("WebPageActivity", "showLoading");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dbg.D("WebPageActivity", "onPageFinished:" + url);
                super.onPageFinished(view, url);
                dismissLoading();
                dbg.D("WebPageActivity", "dismissLoading");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link is loaded in this same WebView, whatever its host. Returning true
                // tells WebView the app handled it, so nothing opens in an outside browser.
                view.loadUrl(request.getUrl().toString());
                dbg.D("WebPageActivity", "shouldOverrideUrlLoading:" + request.getUrl().toString());
                return true;
            }

            // Only logs the error; nothing retries the load or hides the page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dbg.D("WebPageActivity", "onReceivedError >>> errorCode=" + errorCode + "failingUrl:" + failingUrl);
            }
        });
        webpageWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                dbg.D("WebPageActivity", "onReceivedTitle >>> title=" + title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                dbg.D("WebPageActivity", "onProgressChanged >>> newProgress=" + newProgress);

            }

            // Returning true commits the app to calling filePathCallback once.
            // onActivityResultAboveL does so, with null on cancel, and then clears the field so
            // the next chooser request can be served.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        // Exposes this activity to page scripts as goscomJs. Only methods marked
        // @JavascriptInterface, here just exit(), can be called from the page.
        webpageWebview.addJavascriptInterface(this, "goscomJs");
        webpageWebview.loadUrl(URL);
    }

    public void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false); // 设置不可访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
    }

    public void onViewClicked() {

    }


    /**
     * Runs on a WebView background thread when page JavaScript calls goscomJs.exit(). finish()
     * ends the screen, which leads to onDestroy.
     */
    @JavascriptInterface
    public void exit() {
        this.finish();
    }

    /**
     * 用于接收Web页面上File选择控件的返回值的mUploadMessage，需保存成员变量
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * 用于接收Web页面上File选择控件的返回值的上传路径mUploadMessageForAndroid5，需保存成员变量
     */
    ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Offers any app that can return openable image content. The result comes back to
     * onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Request code that ties the chooser's result back to the pending WebView callback.
     */
    final int FILE_CHOOSER_RESULT_CODE = 101;// 表单的结果回调

    /**
     * Ignores other request codes and returns at once when no callback is waiting. result stays
     * null unless the picker returned RESULT_OK with data, so a cancelled pick answers the
     * single-URI callback with null. When both callbacks are set, the Uri[] callback is served
     * first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri result = null;
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage && null == uploadMessageAboveL) {
                return;
            } else if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;

        // Stays null on cancel or when no data comes back, which tells WebView that nothing was
        // chosen.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                results = null;
                // With multi-select, the picked items arrive in ClipData, and each item's URI
                // fills the array in order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }

                }
                // A non-null data string replaces any ClipData array with a one-element array; for
                // example, one picked image gives [that URI].
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Runs on every path past the guard so WebView is released from the pending chooser.
        // Clearing the field afterwards keeps a stale callback from being answered twice.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Destroys the WebView before the base class tears down the activity, releasing the page it
     * holds.
     */
    @Override
    public void onDestroy() {
        if (webpageWebview != null) {
            webpageWebview.destroy();
        }
        super.onDestroy();
    }

    /**
     * 网络变化监听器
     */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            dbg.D("onReceive", "NET_ACTION::APP::" + intent.getAction());
            // Only connectivity broadcasts are handled. Mobile or Wi-Fi reloads URL and shows the
            // page; any other state, including no network, hides the page behind the no-network
            // text.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netType = NetUtil.getNetWorkState(context);
                if (netType == ConnectivityManager.TYPE_MOBILE || netType == ConnectivityManager.TYPE_WIFI) { // mobile or wifi network
                    webpageWebview.loadUrl(URL);
                    mTvNoNet.setVisibility(View.GONE);
                    webpageWebview.setVisibility(View.VISIBLE);
                } else { // not connected to the internet
                    mTvNoNet.setVisibility(View.VISIBLE);
                    webpageWebview.setVisibility(View.GONE);
                }
            }
        }
    }
}
