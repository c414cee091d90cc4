/*
 * Hosts a WebView page opened through the static startActivity overloads, which pack title, URLs
 * and flags into intent extras that getIntentExtras reads back into fields. initEventAndData then
 * sets a language cookie and, optionally, token and user-name cookies. It hands the fallback local
 * URL to the presenter and installs clients that show loading state, keep every link in this
 * WebView and switch to the local page on load errors or error-like titles. Finally it loads
 * either the remote or the local URL. The back key and the back icon walk WebView history, except
 * while the local page is showing.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.guide.NewbieGuide;
import com.zaldefen.ulifeplus.views.guide.core.Controller;
import com.zaldefen.ulifeplus.views.guide.listener.OnLayoutInflatedListener;
import com.zaldefen.ulifeplus.views.guide.model.GuidePage;

import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class WebPageActivity extends BaseActivity<WebPagePresenter> implements WebPageContract.View {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.webpage_webview)
    WebView webpageWebview;
    String url;
    String title;
    String localUrl; //本地页面地址，加载出错时使用
    /**
     * When true, initEventAndData also sets token and userName cookies for the domain of url.
     */
    boolean isCache;
    /**
     * Hides the toolbar, stops the web page title from replacing textTitle and tints the status
     * bar after each finished load.
     */
    boolean noTitle;
    /**
     * Only the eight-argument startActivity can set this; when true the first load goes to
     * localUrl instead of url.
     */
    boolean useLocal;
    /**
     * When true, every finished page load calls showGuide.
     */
    boolean isFromFeedBack;
    /**
     *
     * @param from
     * @param title
     * @param url
     * @param localUrl 本地页面地址
     */
    public static void startActivity(Activity from, String title, String url, String localUrl) {
        // Passes false for both isCache and noTitle.
        startActivity(from,title,url,localUrl,false,false);
    }

    /**
     *添加全局token
     * @param from
     * @param title
     * @param url
     * @param localUrl 本地页面地址
     * @param isCache
     */
    public static void startActivity(Activity from, String title, String url, String localUrl, boolean isCache, boolean noTitle ) {
        // The argument order differs from the eight-argument overload: useLocal is forced to false
        // and noTitle comes after it.
        startActivity(from, title, url, localUrl, isCache, false, noTitle, false);
    }

    public static void startActivity(Activity from, String title, String url, String localUrl, boolean isCache, boolean noTitle, boolean isFromFeedBack) {
        startActivity(from, title, url, localUrl, isCache, false, noTitle, isFromFeedBack);
    }

    /**
     * Targets WebPageActivityCM, not this class; the extra keys must match the ones read in
     * getIntentExtras.
     */
    public static void startActivity(Activity from, String title, String url, String localUrl, boolean isCache, boolean useLocal, boolean noTitle, boolean isFromFeedBack) {
        Intent intent = new Intent(from, WebPageActivityCM.class);
        intent.putExtra("EXTRA_PAGE_TITLE", title);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_LOCAL_URI", localUrl);
        intent.putExtra("EXTRA_IS_CACHE", isCache);
        intent.putExtra("EXTRA_USE_LOCAL", useLocal);
        intent.putExtra("EXTRA_NO_TITLE",noTitle);
        intent.putExtra("EXTRA_FROM_FEEDBACK",isFromFeedBack);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Absent booleans default to false and absent strings to null, so a missing EXTRA_URL
        // leaves url null for both the cookie domain and the final load.
        isCache = intent.getBooleanExtra("EXTRA_IS_CACHE", false);
        noTitle = intent.getBooleanExtra("EXTRA_NO_TITLE", false);
        useLocal = intent.getBooleanExtra("EXTRA_USE_LOCAL", false);
        localUrl = intent.getStringExtra("EXTRA_LOCAL_URI");
        url = intent.getStringExtra("EXTRA_URL");
        title = intent.getStringExtra("EXTRA_PAGE_TITLE");
        isFromFeedBack = intent.getBooleanExtra("EXTRA_FROM_FEEDBACK",false);
    }


    /**
     * js接口，调用activity退出
     */
    @JavascriptInterface
    public void exit() {
        // Page scripts can reach this as goscomJs.exit(), through the interface registered near
        // the end of initEventAndData.
        finish();
    }



    /**网页选择文件（图片）上传**/
    final int FILE_CHOOSER_RESULT_CODE = 101;
    /**
     * Single-Uri callback stored by openFileChooser; it is answered and nulled in
     * onActivityResult.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback stored by onShowFileChooser; it is answered and nulled in
     * onActivityResultAboveL.
     */
    ValueCallback<Uri[]> uploadMessageAboveL;

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The request code lets onActivityResult match the picked image to this request.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Results are ignored when no page is waiting for a file.
            if (null == this.mUploadMessage && uploadMessageAboveL == null) return;
            // A cancelled pick or missing data yields null, and null still completes the page's
            // request.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();

            // The array callback is checked first and parsed separately, because it may carry
            // several URIs.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Clearing the field lets the next chooser request store a fresh callback.
                mUploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData items with one URI each; for example, three
                // images give an array of length three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data URI replaces any ClipData array, so when both are set the result
                // has one element.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is called even with null results, so the WebView is not left waiting for an
        // answer.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        // GONE removes the toolbar from the layout entirely rather than just hiding it.
        if (noTitle){
            findViewById(R.id.tool_bar).setVisibility(View.GONE);
        }


        /**
         * webview 语言设置使用
         */
        String language = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
        // An empty preference falls back to the system locale. Otherwise only a value equal to
        // zh_CN (Locale.CHINA), ignoring case, gives cn: zh_cn gives cn, while zh_TW or en_US give
        // en.
        if (!TextUtils.isEmpty(language)) {
            if (language.equalsIgnoreCase(Locale.CHINA.toString()))
                language = "cn";
            else
                language = "en";
        } else {

            language = ConfigManager.isChinese(ConfigManager.getDefaultLocale()) ? "cn" : "en";
        }
        // The cookies are set before loadUrl at the end, so the first request already carries
        // them. They go to the domain of url even when useLocal loads localUrl instead.
        String nameCookie = "language="+ language;
        CookieManager.getInstance().setCookie(Utils.getDomain(url), nameCookie);

        if (isCache) { //设置全局token和用户名
            // The access token is always added when isCache is set; userName is added only when
            // user info exists.
            String tokenCookie = "token=" + PlatModule.accessToken;
            CookieManager.getInstance().setCookie(Utils.getDomain(url), tokenCookie);
            if (UlifeplusApp.app.userInfo != null) {
                String userName = "userName=" + UlifeplusApp.app.userInfo.userName;
                CookieManager.getInstance().setCookie(Utils.getDomain(url), userName);
            }
        }

        // The local URI is stored before the clients are installed, because their error handlers
        // and the back logic read it through getLocalUri.
        mPresenter.setLocalUri(localUrl);


        // The page's own title may replace this text in onPageFinished when this title is empty.
        textTitle.setText(title);

        // The presenter fills in the WebView settings before any client is attached or any URL is
        // loaded.
        mPresenter.configureWebSettings(webpageWebview.getSettings());


        webpageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dbg.D("WebPageActivity","onPageStarted");
                /**
                 * 页面加载时的loading效果
                 */
                dismissLoading();
                // Any earlier loading indicator is dismissed first, and then a new one is shown
                // for this load.
                super.onPageStarted(view, url, favicon);
                showLoaing();
                dbg.D("WebPageActivity","showLoading");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dbg.D("WebPageActivity","onPageFinished");
                super.onPageFinished(view, url);

                dismissLoading();
                dbg.D("WebPageActivity","dismissLoading");
                if (noTitle){
                    SetStatusBarColor(Color.parseColor("#3ccf96"));
                }


                /**没有传入标题时使用网页标题*/
                if (!TextUtils.isEmpty(title)||noTitle){


                }else{
                    textTitle.setText(view.getTitle());
                }
                // This runs on every finished load, including the local fallback page.
                if(isFromFeedBack){
                    showGuide();
                }



            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 所有链接都在当前WebView中加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                    dbg.D("WebPageActivity","shouldOverrideUrlLoading:" + request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                    dbg.D("WebPageActivity","shouldOverrideUrlLoading::" + request.toString());
                }
                // Returning true tells the WebView the app handled the navigation; the loadUrl
                // above has already started it, so every link stays in this WebView.
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dbg.D("WebPageActivity","onReceivedError >>> errorCode=" + errorCode);
                /**出错时加载本地页面**/
                if (!TextUtils.isEmpty(mPresenter.getLocalUri())) {
                    // This callback receives an int error code. Without a local URI the failed
                    // page stays; with one, the local page replaces it and the back logic stops
                    // walking history.
                    view.loadUrl(mPresenter.getLocalUri());
                }
            }
        });

        webpageWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                dbg.D("WebPageActivity","onReceivedTitle >>> title=" + title);
                /**标题表明出错页面时加载本地页面**/
                if (!TextUtils.isEmpty(mPresenter.getLocalUri()) && !TextUtils.isEmpty(title) &&
                        (title.contains("404") || title.contains("500") || title.toLowerCase().contains("error"))) {
                    // For example, a title of "Not Found 404" or "Server Error" triggers the
                    // fallback; only the "error" check lowercases the title.
                    view.loadUrl(mPresenter.getLocalUri());
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                dbg.D("WebPageActivity","onProgressChanged >>> newProgress=" + newProgress);

            }

            // Stores the single-Uri callback for onActivityResult to answer; onShowFileChooser
            // below handles the array form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true means this activity now owns the callback and must answer it in
                // onActivityResultAboveL.
                return true;
            }

        });


        /**
         * js调用java本地方法
         */
        webpageWebview.addJavascriptInterface(this, "goscomJs");

        // With useLocal set, the remote URL is skipped on the first load.
        if (useLocal){
            webpageWebview.loadUrl(localUrl);
        }else {
            webpageWebview.loadUrl(url);
        }

    }
    /**
     * Shows a guide overlay labelled "webpage" whose own button is hidden, leaving only the
     * feedback tip image.
     */
    public void showGuide() {
        NewbieGuide.with(this)
                .setLabel("webpage")
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(true)
                        .setLayoutRes(R.layout.layout_item_guide, R.id.btn_know)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view , Controller controller) {
                                ImageView ivTip = (ImageView) view.findViewById(R.id.iv_item_tip);
                                Button btn = view.findViewById(R.id.btn_know);
                                btn.setVisibility(View.GONE);

                                ivTip.setImageResource(R.drawable.pic_fank);
                                // The cast requires the tip image's parent in layout_item_guide to
                                // be a RelativeLayout; the two rules pin the image to the bottom
                                // centre.
                                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ivTip.getLayoutParams(); //取控件ivTip当前的布局参数
                                linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                ivTip.setLayoutParams(linearParams);
                                ivTip.invalidate();
                            }
                        }))
                .show();
    }
    /**
     * History is walked only when the local page is not showing and the WebView has history;
     * otherwise onBackPressed leaves the activity.
     */
    @OnClick(R.id.back_img)
    public void onViewClicked() {
        /**在本地页面时不回退网页历史**/
        if (!(TextUtils.equals(webpageWebview.getUrl(), mPresenter.getLocalUri())) && webpageWebview.canGoBack()) {
            webpageWebview.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if(webpageWebview!=null){
            webpageWebview.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**在本地页面时不回退网页历史**/
        if (!(TextUtils.equals(webpageWebview.getUrl(), mPresenter.getLocalUri())) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the key only when history was walked; every other key, and
            // back on the local page, goes to super.
            if(webpageWebview.canGoBack()){
                webpageWebview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
