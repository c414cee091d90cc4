/*
 * Screen that reads a device id from its launching intent and shows two items. One item opens
 * CheckPdfActivity and the other opens ImgConvertPdfActivity, and both receive the same id.
 */
package com.zaldefen.ulifeplus.ui.setting.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class PdfRecordActivity extends BaseActivity {
    private String mDeviceId;

    /**
     * The extra key must match the one read in getIntentExtras; a null id is stored and passed on
     * unchanged.
     */
    public static void startActivity(Activity activity, String mDeviceId) {
        Intent intent = new Intent(activity, PdfRecordActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", mDeviceId);
        activity.startActivity(intent);
    }
    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_pdf_title);
    }

    @OnClick({R.id.item_make, R.id.item_history})
    public void onClick(View view) {
        // Ids other than the two listed fall through without action; the click binding routes only
        // these two here.
        switch (view.getId()) {
            case R.id.item_history:
                CheckPdfActivity.startActivity(this,mDeviceId);
                break;
            case R.id.item_make:
                ImgConvertPdfActivity.startActivity(this,mDeviceId);
                break;
        }
    }
}
