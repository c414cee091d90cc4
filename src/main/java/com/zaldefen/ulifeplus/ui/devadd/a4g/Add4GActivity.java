/*
 * Sets the title and picture once the view fields are bound; onClick dispatches the back and next
 * taps by view id.
 */
package com.zaldefen.ulifeplus.ui.devadd.a4g;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;

/**
 * 4G 加机: shows how to power the 4G device on; the next step scans its id.
 */
public class Add4GActivity extends BaseActivity {
    ImageView backImg;
    TextView textTitle;
    ImageView ivAdd4g;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_4g;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.add_device);
        // The picture resource comes from the shared AddDeviceInfo, so it shows whatever the
        // earlier steps stored in picRes1.
        ivAdd4g.setImageResource(AddDeviceInfo.getInfo().picRes1);
    }

    public void onClick(View view) {
        // Ids not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_step_link:
                // The next step opens ZxingCaptureActivity to scan the device id.
                readyGoFinish(ZxingCaptureActivity.class);
                break;
        }
    }
}
