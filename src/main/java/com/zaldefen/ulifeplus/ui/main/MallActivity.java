/*
 * Hosts the online store in a WebView and bridges the page to native share, search and payment.
 * startActivity records the store's home URL in a static field before launch. getIntentExtras sets
 * the login cookie, registers the PAY_RESULT receiver and installs WebView callbacks: after each
 * page load, injected alert calls return JSON through onJsAlert to update the title, search icon
 * and share data. The page starts a payment through payWithPayReqJSon, which checks the page
 * origin, then pay asks PlatModule for an Alipay or WeChat order. sendToWX hands WeChat's order to
 * the WeChat SDK, and a successful broadcast result loads the order-check page.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

public class MallActivity extends BaseActivity<MallPresenter> implements MallContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.onLineWebView)
    WebView mWebView;
    @BindView(R.id.loadErrorView)
    View mLoadErrorView;
    @BindView(R.id.right_img)
    ImageView mRightImage;

    @BindView(R.id.right_img_search)
    ImageView mRightImgSearch;

    @BindView(R.id.right_img_my)
    ImageView mRightImgMy;

    /**
     * Static so isHomeOrigin and the cookie domain can read it; startActivity must run before this
     * activity is created, or both see null.
     */
    private static String homeUrl;

    private String mUrL;
    private String title;
    private String content;
    private String ImageUrlOrPath;


    private boolean currentPageError;       //当前url请求是否错误
    private boolean searchShowed;           //当前是否在搜索中
    /**
     * volatile because the WebViewClient callbacks write it while payWithPayReqJSon, a
     * JavaScript-interface method, reads it on the WebView's bridge thread.
     */
    private volatile String mPageUrl;       //当前加载的页面url

    private IWXAPI wxApi;
    /**
     * Values of the JSON "Method" field that the page returns through alert: 0 for page info, 1
     * for share data.
     */
    private final int BRIDGE_GETINFO_RESULT = 0;
    private final int SHARE_INFO_RESULT = 1;
    private String TAG = "OnLineWebActivity::";
    /**
     * Values of the page's "PayMent" field; 1 selects Alipay and any other value selects WeChat.
     */
    private final int ZHIFUBAO = 1;
    private final int WEIXIN = 2;

    /**
     * Read by pay to choose the payment route; payWithPayReqJSon sets it before each call.
     */
    public int currentPay = WEIXIN;

    public static void startActivity(Activity activity, String title, String url) {
        // The launched class is MallActivityCM. The intent carries the URL with "?isApp=1"
        // appended, but homeUrl keeps the bare URL, so origin checks and the cookie domain use it
        // without the query.
        Intent intent = new Intent(activity, MallActivityCM.class);
        intent.putExtra("EXTRA_PAGE_TITLE", title);
        homeUrl = url;
        intent.putExtra("EXTRA_URL", url + "?isApp=1");
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void getIntentExtras(final Intent intent) {
        // Passes the stored login token to the store page as a USERTOKEN cookie on homeUrl's
        // domain, before the first load at the end of this method.
        String cookies = "USERTOKEN=" + SharedPreferencesUtil.getString("loginToken", "");
        CookieManager.getInstance().setCookie(Utils.getDomain(homeUrl), cookies);
        mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
        if (Utils.isSupportShareSDK())
            mRightImage.setImageResource(R.drawable.mall_share);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_RESULT");
        // Must stay balanced with unregisterReceiver in onDestroy; the receiver carries WeChat pay
        // results back to this activity.
        registerReceiver(weixinReceiver, intentFilter);

        mPresenter.configureWebSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
                super.onReceivedError(webView, errorCode, s, s1);
                mLoadErrorView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
                currentPageError = true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                dbg.D(TAG, "onPageFinished>>>>>" + s);
                // Each new load clears the error state and records the URL, so a failed page
                // followed by a good one shows the WebView again.
                mPageUrl = s;
                mLoadErrorView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                currentPageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load, the two injected alert calls make the page's naBridgeGetInfo
                // and shareInfo results arrive in onJsAlert as JSON strings.
                super.onPageFinished(view, url);
                dbg.D(TAG, "onPageFinished>>>>>" + url);
                mPageUrl = url;
                //alert(Object)是javascript对android的交互接口
                view.loadUrl("javascript:alert(naBridgeGetInfo())");
                view.loadUrl("javascript:alert(shareInfo())");
                // Goods pages show a back arrow and the share icon; any other URL shows a close
                // icon and hides sharing. The back button later reads this share icon's
                // visibility.
                if (!TextUtils.isEmpty(url) && url.contains("goods")) {
                    mBackImg.setImageResource(R.drawable.ic_back_nor);
                    mRightImage.setVisibility(View.VISIBLE);
                } else {
                    mBackImg.setImageResource(R.drawable.mall_close);
                    mRightImage.setVisibility(View.INVISIBLE);
                }
                mRightImgMy.setVisibility(View.VISIBLE);
            }
        });
        /**javascript添加alert方法*/
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, final String s1, final JsResult jsResult) {
                dbg.D(TAG, s1 + ",url:" + s);
                // Any alert, including the injected ones fired after each page load, clears the
                // search flag.
                searchShowed = false;
                // Confirming and returning true handles the alert here, so the page never shows a
                // dialog. Non-JSON text just logs a JSONException.
                jsResult.confirm();
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    // Method 1, for example
                    // {"Method":1,"URL":"u","Title":"t","Content":"c","Picture":"p"}, stores the
                    // four values that the share button later sends.
                    if (jsonObject.getInt("Method") == SHARE_INFO_RESULT) {
                        dbg.D(TAG, "shareInfoResult>>>>>>>>" + s1.toString());
                        mUrL = jsonObject.getString("URL");
                        title = jsonObject.getString("Title");
                        content = jsonObject.getString("Content");
                        ImageUrlOrPath = jsonObject.getString("Picture");
                    } else if (jsonObject.getInt("Method") == BRIDGE_GETINFO_RESULT) {
                        dbg.D(TAG, "bridgeGetInfoResult>>>>>>>>" + s1.toString());
                        jsonObject.getString("URL");
                        String mTitle = jsonObject.getString("Title");
                        // Method 0 sets the search icon from HasSearch and the title, falling back
                        // to the default store title when Title is empty. A missing key throws and
                        // nothing is applied.
                        boolean visible = jsonObject.getBoolean("HasSearch");
                        mRightImgSearch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                        mTextTitle.setText(TextUtils.isEmpty(mTitle) ? getString(R.string.online_store_page_title) : mTitle);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        /**添加交互方法*/
        mWebView.addJavascriptInterface(this, "androidApp");
        mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
    }

    @OnClick({R.id.back_img, R.id.right_img, R.id.right_img_my, R.id.right_img_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The share icon is visible only on goods pages, so there back goes through
                // onBackPressed, which can close an open search; elsewhere the activity finishes
                // at once.
                if (mRightImage.getVisibility() == View.VISIBLE)
                    onBackPressed();
                else
                    finish();
                break;
            case R.id.right_img:
                // Uses whatever the last Method 1 alert stored; before any such alert all four
                // values are null.
                share(mUrL, title, content, ImageUrlOrPath);
                break;
            case R.id.right_img_my:
                mWebView.loadUrl("javascript:naBridgeGoUser()");
                break;
            case R.id.right_img_search:
                searchShowed = true;
                // Marks search open so the next back press tells the page to leave search rather
                // than finishing.
                mWebView.loadUrl("javascript:naBridgeOpenSearch()");
                mRightImgSearch.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no WebView or a failed page, there is no page to close search in, so the activity
        // just finishes.
        if (mWebView == null || currentPageError) {
            finish();
            return;
        }

        if (searchShowed) {
            mRightImgSearch.setVisibility(View.VISIBLE);
            mWebView.loadUrl("javascript:naBridgeOutSearch()");
            searchShowed = false;
        } else {
            finish();
        }

    }


    private void share(String url, String title, String content, String ImageUrlOrPath) {
        // Does nothing on builds without ShareSDK support, the same check that decides whether the
        // share icon image is set.
        if (!Utils.isSupportShareSDK())
            return;
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        oks.setImageUrl(ImageUrlOrPath);
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        // WeChat Moments is hidden from the platform list in the share dialog.
        oks.addHiddenPlatform(WechatMoments.NAME);
        // 启动分享GUI
        oks.show(this);
    }

    //交互事件
    @JavascriptInterface
    public void payWithPayReqJSon(String data) {
        // Only pages from homeUrl's scheme, host and port may start a payment; calls from other
        // pages are logged and dropped.
        if (!isHomeOrigin(mPageUrl)) {
            dbg.D(TAG, "payWithPayReqJSon ignored for url:" + mPageUrl);
            return;
        }
        int paymentChannel = -1;
        String orderId = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt returns 0 for a missing key, so -1 remains only when the JSON fails to parse.
            // For example, {"PayMent":3,"OrderId":"A1"} passes and pays by WeChat.
            paymentChannel = jsonObject.optInt("PayMent");
            orderId = jsonObject.optString("OrderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Needs a parsed body and a non-empty OrderId; otherwise the user sees the pay-failed
        // toast.
        if (paymentChannel != -1 && !TextUtils.isEmpty(orderId)) {
            currentPay = paymentChannel == ZHIFUBAO ? ZHIFUBAO : WEIXIN;
            pay(orderId);
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
        }
    }

    private static boolean isHomeOrigin(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(homeUrl))
            return false;
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(homeUrl);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(home.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(home.getScheme())
                && page.getPort() == home.getPort();
    }

    /**
     * Set by pay and later used by queryOrder to build the order-check URL.
     */
    String orderNo;

    public void pay(String orderNo) {
        // orderNo is stored before dispatch because the later WeChat result broadcast reaches
        // queryOrder without the order id.
        this.orderNo = orderNo;
        if (currentPay == WEIXIN) {
            wxPay();
        } else if (currentPay == ZHIFUBAO)
            payV2();
    }

    public void payV2() {
        // Asks PlatModule for the Alipay order info for the stored order.
        PlatModule.getModule().getStoreAliOrderInfo(orderNo);
    }

    private void wxPay() {
        // Asks PlatModule to create a WeChat order for the stored order, with the app's
        // pay_version string.
        PlatModule.getModule().createStoreWeixinOrder(orderNo, getResources().getString(R.string.pay_version));
    }

    @Override
    public void sendToWX(JSONObject jOrderInfo) {
        // A null order means the order request gave nothing usable, so the user gets the
        // pay-failed toast.
        if (jOrderInfo == null) {
            ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            return;
        }
        String mWxAppId = jOrderInfo.optString("appid");
        String strNonceStr = jOrderInfo.optString("noncestr");
        // Publishes the order's appid globally on GosCloud and registers it with the WeChat SDK
        // before the install check and the request.
        GosCloud.WEIXIN_APP_ID = mWxAppId;
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp(mWxAppId);
        // 检测是否安装微信
        if (!wxApi.isWXAppInstalled()) {
            // Without WeChat installed no request is sent, so the loading indicator is dismissed
            // here.
            dismissLoading();
            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        // Each PayReq field is copied from the matching lowercase key in the order JSON; a missing
        // key becomes an empty string.
        PayReq req = new PayReq();
        req.appId = mWxAppId;
        req.partnerId = jOrderInfo.optString("partnerid");
        req.prepayId = jOrderInfo.optString("prepayid");
        req.packageValue = jOrderInfo.optString("package");
        req.nonceStr = jOrderInfo.optString("noncestr");
        req.timeStamp = jOrderInfo.optString("timestamp");
        req.sign = jOrderInfo.optString("sign");
        wxApi.sendReq(req);
    }

    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and is treated as failure. 0 checks the order, -2
            // reports a cancel, and any other code does nothing.
            int errCode = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");
            if (errCode == 0) {
                queryOrder();
            } else if (-1 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Base URL of the order-check page; queryOrder appends orderNo.
     */
    private static final String QUERY_STORE_ORDER = "http://203.0.113.10:9201/dashboard-store/pay/wechat/check?isApp=1&order_id=";

    @Override
    public void queryOrder() {
        // Skips the check if onDestroy has already nulled the WebView, and posts the load through
        // mHandler instead of touching the WebView in the broadcast callback.
        if (mWebView != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(QUERY_STORE_ORDER + orderNo);
                }
            });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in getIntentExtras. Nulling the WebView afterwards makes
        // the later null checks in the lifecycle and payment methods skip it.
        unregisterReceiver(weixinReceiver);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Stores the cookie string for homeUrl's domain in the private "cookie" preferences, the same
     * key that setCookies reads back.
     */
    private void saveCookies() {
        String cookies = CookieManager.getInstance().getCookie(Utils.getDomain(homeUrl));
        SharedPreferences sharedPreferences = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cookies", cookies);
        editor.commit();
    }

    private void setCookies(String url) {
        Map<String, String> cookies = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
        String cookieValue = sharedPreferences.getString("cookies", "");
        if (!TextUtils.isEmpty(cookieValue)) {
            // Splits the stored string on ";" and sets each piece on url's domain. For example,
            // "a=1; b=2" sets "a=1" and then " b=2", each rebuilt around its first "=".
            String[] cookieArray = cookieValue.split(";");
            for (int i = 0; i < cookieArray.length; i++) {
                int index = cookieArray[i].indexOf("=");
                String temp = cookieArray[i].substring(0, index) + "=" + cookieArray[i].substring(index + 1);
                CookieManager.getInstance().setCookie(Utils.getDomain(url), temp);
            }
        }
    }

}
