/*
 * Shows the introduction for binding a lamp through its access point; tapping the step button
 * opens WifiSelectActivity.
 */
package com.zaldefen.ulifeplus.ui.devadd.lamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;

public class LampNoticeActivity extends BaseActivity {


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp_notice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.ap_bind);

    }


    @OnClick({R.id.btn_step_notice, R.id.tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_step_notice:
                readyGo(WifiSelectActivity.class);
                break;
        }
    }
}
