/*
 * Shows a pending app update, with its version name and change text, and lets the user dismiss it
 * or start the download. The UpdateInfo travels as a serializable intent extra and is handed to
 * the presenter in getIntentExtras. The presenter then writes its fields back through the View
 * methods. The Update button hands the download to the presenter and then closes the screen.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class UpdateActivity extends BaseActivity<UpdatePresenter> implements UpdateContract.View {

    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.tv_updateContent)
    TextView mTvUpdateContent;
    @BindView(R.id.btn_nextTime)
    Button mBtnNextTime;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every SDK level except O, and the request is made before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    public static void startActivity(Activity activity, UpdateInfo updateInfo) {
        // The intent targets UpdateActivityCM, not this class; getIntentExtras reads the
        // UpdateInfo back with getSerializableExtra under the same key.
        Intent intent = new Intent(activity, UpdateActivityCM.class);
        intent.putExtra("EXTRA_UPDATE_INFO", updateInfo);
        activity.startActivity(intent);

    }

    @Override
    protected void getIntentExtras(Intent extras) {
        mPresenter.setUpdateInfo((UpdateInfo) extras.getSerializableExtra("EXTRA_UPDATE_INFO"));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Touches outside the window do not close it; only the two buttons or back do.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void setVersionName(String versionName) {

        // Appends rather than replaces, so any text the layout already holds stays as a prefix.
        mTvVersionName.append(versionName);
    }

    @Override
    public void setUpdateContent(String updateContent) {
        mTvUpdateContent.setText(updateContent);
    }

    @OnClick({R.id.btn_nextTime, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_nextTime:
            onBackPressed();
            break;
        case R.id.btn_update:
            // The download is queued before the screen closes and runs in DownloadManager, so
            // closing does not stop it.
            mPresenter.startDownloadApk();
            onBackPressed();
            break;
        }
    }
}
