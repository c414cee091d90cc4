/*
 * Add-device screen that shows the purifier layout under the add-device title and opens
 * BtNewConnectActivity when the next button is tapped.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class BtAddPurifyActivity extends BaseActivity {
    /**
     * The launching intent is not read, so this screen depends on no extras.
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_purify;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_device);

        TextView tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(BtNewConnectActivity.class);
            }
        });
    }
}
