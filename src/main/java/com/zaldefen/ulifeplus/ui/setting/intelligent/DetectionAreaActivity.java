/*
 * Lets the user edit a detection region drawn over the device's latest snapshot and save it to the
 * device. The PointInPathView draws the region and tracks edits. The buttons for clear, eraser and
 * select-all act directly on it. Only type 2 loads the stored region and sends a save. It reads
 * the region from IntelligentActivity.smdAlarmSettingParam, shared with the presenter. save writes
 * the selection locally and then asks the presenter to push it. On success the presenter calls
 * showSaveSettingView, which clears the view's change flag, and then closes the screen after a
 * delay. Back asks whether to save only while the view reports unsaved changes.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.PointInPathView;

import java.io.File;
import java.util.List;

/**
 * 侦测区域
 */

public class DetectionAreaActivity extends BaseActivity<DetectionAreaPresenter> implements DetectionAreaContract.View {

    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.pipv)
    PointInPathView mPipv;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_eraser)
    ImageView mIvEraser;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAll;

    boolean isChange = false;
    /**
     * Tracks the eraser toggle only to pick the button icon; the drawing view keeps its own mode.
     */
    boolean isEraser = false;

    /**
     * Defaults to 1 until getIntentExtras overwrites it from the intent.
     */
    int type = 1;


    /**
     * Started without expecting a result; changes reach the device through the presenter, not
     * through a result intent.
     */
    public static void startActivity(Activity activity, String deviceId, int detectType){
        Intent it = new Intent(activity, DetectionAreaActivity.class);
        it.putExtra("EXTRA_DEVICE_ID",deviceId);
        it.putExtra("DETECT_TYPE",detectType);
        activity.startActivity(it);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("DETECT_TYPE",1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_area;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.jian_ce_qu_yue);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color._3CCF9B));

        // The snapshot path is keyed by the user name and the presenter's device id, so mPresenter
        // must already hold the id at this point.
        String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mPresenter.mDeviceId);
        File file = new File(path);
        // The Glide signature is the file's modification time, so a newer snapshot gets a new
        // cache key and is reloaded, not served stale. For example, a file changed at time 1000
        // and later at 2000 gives keys "1000" and "2000". A missing file keeps an empty signature.
        String signature = "";
        if(file.exists()){
            signature = ""+file.lastModified();
        }
        Glide.with(this)
                .load(path)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(signature))
                .error(R.drawable.ic_fg_device_item)
                .into(mIvImg);
        mIvImg.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only type 2 sets the view's type and seeds it with the saved region from the shared
        // param. Other types start from the view's own defaults.
        if (type == 2){
            mPipv.setType(type);
            mPipv.initPath(mPresenter.mDeviceId, IntelligentActivity.smdAlarmSettingParam);
        }

        int selectedInsideColor = getResources().getColor(R.color.mainButtonNormalColor);
        int selectedOutsideColor = getResources().getColor(R.color.app_color);
        int unselectInsideColor = getResources().getColor(R.color.app_color);

        // Sets the colors for selected cells inside and outside, and for unselected cells inside.
        mPipv.setPaintColor(selectedInsideColor,selectedOutsideColor,unselectInsideColor);

    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.iv_clear, R.id.iv_eraser, R.id.iv_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img: {
                back();
                break;
            }
            case R.id.right_text: {
                save();
                break;
            }
            case R.id.iv_clear: {
                mPipv.clear();
                break;
            }
            case R.id.iv_eraser: {
                // The view's eraser call switches its mode; the local flag flips in step so the
                // icon matches.
                mPipv.eraser();
                isEraser = !isEraser;
                mIvEraser.setImageResource(isEraser?R.drawable.icon_eraser_s2:R.drawable.icon_eraser_s1);
                break;
            }
            case R.id.iv_select_all: {
                mPipv.selectAllPath();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        // The change flag comes from the drawing view, and showSaveSettingView resets it after a
        // successful save. Without unsaved edits, back closes at once.
        if(mPipv.isChange()) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }

    }

    /**
     * For type 2, getHumanPoint reads the selection before savePath stores the path locally under
     * the device id. The same list is then sent to the device through the presenter. Closing after
     * success is handled by the presenter.
     */
    public void save() {
        if (type == 2) {
            // 保存选区到本地
            List<DetectionArea> humanSelected = mPipv.getHumanPoint();
            mPipv.savePath(mPresenter.mDeviceId);
            mPresenter.setHumanDetection(humanSelected);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSelected(boolean[] selected) {
        mPipv.setItemStatusList(selected);
    }

    @Override
    public void showHumanDetection(boolean isOpen, int sensitivity, List<DetectionArea> areas) {

    }

    @Override
    public void showSelected(List<Integer> selectList) {
        mPipv.setItemStatusList(selectList);
    }

    @Override
    public void showSaveSettingView(boolean saveSucc) {
        // After a successful save, clears the edit flag so a later back press closes without the save prompt.
        if (saveSucc) {
            mPipv.setChange(false);
        }
    }
}
