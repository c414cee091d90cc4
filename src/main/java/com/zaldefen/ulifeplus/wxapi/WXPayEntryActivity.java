/*
 * Receives the payment SDK's result intents and rebroadcasts the outcome inside the app.
 * handleIntent dispatches each intent to onReq or onResp. onResp sends the broadcast and then
 * closes the activity.
 */
package com.zaldefen.ulifeplus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldefen.ulifeplus.contact.Contact;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;

/**
 * 微信支付结果的入口: 把结果 (errCode: 0 成功, -1 失败, -2 取消) 作为 PAY_RESULT 广播交给各支付界面.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, GosCloud.WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so getIntent() afterwards returns this newer intent rather than
        // the one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(Contact.PAY_RESULT);
        // Limited to this app's package, so only the app's own receivers get the result.
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("transaction", resp.transaction);
        sendBroadcast(intent);
        // Finishes as soon as the result has been forwarded.
        finish();
    }
}
