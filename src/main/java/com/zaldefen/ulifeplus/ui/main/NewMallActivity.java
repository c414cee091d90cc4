/*
 * Shows the shop web page inside a WebView. Before loading, it writes the access token, user name,
 * app type and a language code as cookies for the page's domain. It also sets up the WebView:
 * page-load callbacks drive the loading indicator, and payment app URLs are handed to external
 * apps. Page file inputs go through a system image picker, and onActivityResult delivers the
 * chosen images back to the page. Pages can also call exit() through a JavaScript bridge. A nested
 * receiver reloads the page, or shows the no-network text, when connectivity changes.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import butterknife.BindView;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 新商城
 */
public class NewMallActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView   backImg;
    @BindView(R.id.webpage_webview)
    WebView     webpageWebview;
    @BindView(R.id.text_title)
    TextView    textTitle;
    @BindView(R.id.tv_no_net)
    TextView    mTvNoNet;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;

    final int FILE_CHOOSER_RESULT_CODE = 101;
    String    URL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_new;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        backImg.setImageResource(R.drawable.icon_mall_camera);
        // Works out the language code for the cookie. Example: with no saved setting and a device
        // language of "ru", it gives "ru". A saved setting of "zh_CN" (Locale.CHINA) gives "cn".
        // Any other saved value, such as "fr", gives "en".
        String mLanguageSet = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
        String language = "en";
        if (TextUtils.isEmpty(mLanguageSet)) {//如果没有设置
            String lg= Locale.getDefault().getLanguage();
            if ("ru".equalsIgnoreCase(lg)){
                language="ru";
            }else if (ConfigManager.isChinese(ConfigManager.getDefaultLocale())) {//zh//zh-CN
                language = "cn";
            }
        } else {
            if (mLanguageSet.equalsIgnoreCase(Locale.CHINA.toString())) {
                language = "cn";
            } else {
                if (mLanguageSet.equalsIgnoreCase("ru")){
                    language="ru";
                }else{
                    language = "en";
                }
            }
        }

        URL = "https://shop.example/";

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All cookies are set on the domain that Utils.getDomain derives from URL, before loadUrl
        // runs, so the first request can carry them.
        String tokenStr = "token=" + PlatModule.accessToken;
        CookieManager.getInstance().setCookie(Utils.getDomain(URL), tokenStr);

        // The user name cookie is only set when user info is loaded; otherwise the page gets no
        // userUUID.
        if (UlifeplusApp.app.userInfo != null) {
            String account = "userUUID=" + UlifeplusApp.app.userInfo.userName;
            CookieManager.getInstance().setCookie(Utils.getDomain(URL), account);
        }
        String appTypeStr = "appType=2";
        CookieManager.getInstance().setCookie(Utils.getDomain(URL), appTypeStr);

        String languageStr = "language=" + language;
        CookieManager.getInstance().setCookie(Utils.getDomain(URL), languageStr);

        configureWebSettings(webpageWebview.getSettings());
        webpageWebview.getSettings().setDefaultTextEncodingName("UTF-8");

        webpageWebview.setWebViewClient(new WebViewClient() {

            // Any indicator still showing is dismissed before a new one is shown, and
            // onPageFinished dismisses it again.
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
                // Pages cannot open weixin: URLs, so they are handed to an external app, and
                // returning true stops the WebView from loading them.
                if (request.getUrl().toString().startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                    return true;
                }

                if (request.getUrl().toString().startsWith("alipay://")
                        || request.getUrl().toString().startsWith("alipays://")) {
                    // If no app can handle the alipay URL, startActivity throws and a toast is
                    // shown. Returning false then leaves the URL to the WebView.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        Toast.makeText(NewMallActivity.this, "未安装支付宝", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                dbg.D("WebPageActivity", "shouldOverrideUrlLoading:" + request.getUrl().toString());
                // Other URLs go to the String-based overload of the parent class, which decides
                // whether the WebView loads them itself.
                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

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

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The page's callback is kept until onActivityResult answers it.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        // Clearing the cache forces each opening of the shop to fetch fresh content.
        webpageWebview.clearCache(true);
        // Exposes this activity's @JavascriptInterface methods, here only exit(), to page scripts
        // under the name goscomJs.
        webpageWebview.addJavascriptInterface(this, "goscomJs");

        webpageWebview.loadUrl(URL);
    }

    /**
     * Turns JavaScript and DOM storage on and file access off, and enables pinch zoom without
     * showing zoom buttons.
     */
    public void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportMultipleWindows(true);

        // 设置DOM Storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
    }

    @JavascriptInterface
    public void exit() {
        finish();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Only uploadMessageAboveL is set, by onShowFileChooser; mUploadMessage is never assigned
     * here, so its branch below does nothing.
     */
    ValueCallback<Uri>    mUploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns early when no callback is waiting, for example if the picker result arrives
        // twice.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage && null == uploadMessageAboveL)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }

    }

    /**
     * A cancelled or empty pick still answers the page with null, so the file input is released.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {

            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single-item data string takes priority and replaces any array built from the
                // clip data.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared after answering, because a callback must not receive a second value.
        uploadMessageAboveL = null;
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView before super.onDestroy releases its resources while the view is
        // still attached.
        if (webpageWebview != null)
            webpageWebview.destroy();
        super.onDestroy();
    }

    /**
     * On a connectivity change, it reloads the shop and shows the WebView, or it hides the WebView
     * and shows the no-network text.
     */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            dbg.D("onReceive", "NET_ACTION::APP::" + intent.getAction());
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                int netState = NetUtil.getNetWorkState(context);
                // 0 和 1 为有网络的状态
                if (netState == 0 || netState == 1) {
                    // Reloading from URL restarts the shop from its first page and drops any
                    // navigation made since.
                    webpageWebview.loadUrl(URL);

                    mTvNoNet.setVisibility(View.GONE);
                    webpageWebview.setVisibility(View.VISIBLE);
                } else {
                    mTvNoNet.setVisibility(View.VISIBLE);
                    webpageWebview.setVisibility(View.GONE);
                }
            }
        }
    }

}
