/*
 * Shows a notice step for adding a device by ID. The title joins the shared AddDeviceInfo code
 * with the "add" string, and the picture loads through Glide at the drawable's minimum size
 * without disk caching. The button moves on to the scanning screen through readyGo.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class AddByIdNoticeActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    String deviceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_by_id_notice;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceType = intent.getStringExtra("DEVICE_TYPE");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        setTitles(info.code + getString(R.string.add));

        // The drawable is loaded only to read its minimum width and height, so Glide renders the
        // resource at that size.
        Drawable drawable1 = getDrawable(info.picRes1);

        int width = drawable1.getMinimumWidth();
        int height = drawable1.getMinimumHeight();

        Glide.with(this)
                .load(info.picRes1)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPic);
    }

    @OnClick({R.id.btn_step_notice})
    public void onClick(View v) {
        AddDeviceInfo.getInfo();
        // Only btn_step_notice is bound, so this switch has just that one case.
        switch (v.getId()) {
            case R.id.btn_step_notice:
                readyGo(ZxingCaptureActivity.class);
        }
    }
}
