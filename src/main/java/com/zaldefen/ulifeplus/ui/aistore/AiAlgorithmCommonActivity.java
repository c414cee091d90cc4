/*
 * Shows the detail page for one algorithm type in the algorithm store and lets the user download
 * that algorithm to a device. startActivity packs the type, device id and download count into the
 * Intent, and getIntentExtras reads them back, closing the page when DeviceManager knows no device
 * with that id. initEventAndData shows the count and lets initCommon pick the name and texts for
 * the type. The download button shows loading and asks the presenter for the download. The
 * presenter's reply then calls downSuccess or downError, which both dismiss the loading.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreDevRecordResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.List;

/**
 * 算法商店 通用页面
 */

public class AiAlgorithmCommonActivity extends BaseActivity<AiAlgorithmCommonPresenter> implements AiAlgorithmCommonContact.View {
    /**
     * Intent key shared by startActivity and getIntentExtras; the "type" and "EXTRA_DEVICE_ID"
     * keys are literals that must match in both places and in AiAlgorithmStoreActivity.
     */
    public static final String EXTRA_DLD_COUNT = "EXTRA_DLD_COUNT";

    @BindView(R.id.iv_algorithm_type)
    ImageView ivAlgo;

    @BindView(R.id.tv_alg_name)
    TextView tvAlgoName;

    @BindView(R.id.tv_alg_des)
    TextView tvAlgoDes;

    @BindView(R.id.tv_func_introduce)
    TextView tvFuncIntroduce;

    @BindView(R.id.btn_download)
    Button btnDownload;

    @BindView(R.id.tv_dld_count)
    TextView tvDldCount;

    @BindView(R.id.text_title)
    TextView tvTitle;

    /**
     * Algorithm type from the Intent; 0 when absent, which matches no case in initCommon.
     */
    private int type;
    private int mCount = 0;
    private String deviceID;


    /**
     * Writes the extras under the same keys getIntentExtras reads.
     */
    public static void startActivity(Activity mActivity, int type, String deviceId, int count) {
        Intent intent = new Intent(mActivity, AiAlgorithmCommonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(EXTRA_DLD_COUNT, count);
        mActivity.startActivity(intent);
    }

    @Override
    public void downSuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.string_down_success, 1);
        // Only a successful download closes the page; after an error it stays open so the user can
        // press download again.
        finish();
    }

    @Override
    public void downError() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.string_down_error, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_store_algorithm_layout;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", 0);
        deviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        mCount = intent.getIntExtra(EXTRA_DLD_COUNT, 0);
        // An unknown device closes the page; finish only schedules the close, so later setup still
        // runs.
        if (DeviceManager.getInstance().findDeviceById(deviceID) == null) finish();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The count is turned into a String first, because TextView.setText(int) would treat the
        // number as a resource id; a count of 3 shows "3".
        tvDldCount.setText("" + mCount);
        initCommon(type);
    }

    /**
     * Maps type 1 to 6 to a name, a description and an introduction string; any other value leaves
     * the three views as the layout set them.
     */
    private void initCommon(int type) {
        switch (type) {
            case 1:
                tvAlgoName.setText(R.string.string_rlsb);
                tvAlgoDes.setText(R.string.string_alg_face_0);
                tvFuncIntroduce.setText(R.string.string_face_introduce);
                break;
            case 2:
                tvAlgoName.setText(R.string.string_cwjc);
                tvAlgoDes.setText(R.string.string_pet_content_1);
                tvFuncIntroduce.setText(R.string.string_pet_tip_content_0);
                break;
            case 3:
                tvAlgoName.setText(R.string.string_cljc);
                tvAlgoDes.setText(R.string.string_car_content);
                tvFuncIntroduce.setText(R.string.string_car_tip_content_0);
                break;
            case 4:
                tvAlgoName.setText(R.string.string_yhgz);
                tvAlgoDes.setText(R.string.string_fire_content);
                tvFuncIntroduce.setText(R.string.string_fire_tip_content_0);
                break;
            case 5:
                tvAlgoName.setText(R.string.string_hssb);
                tvAlgoDes.setText(R.string.string_hand_content);
                tvFuncIntroduce.setText(R.string.string_hand_tip_content_0);
                break;
            case 6:
                tvAlgoName.setText(R.string.string_sgly);
                tvAlgoDes.setText(R.string.time_photo_n);
                tvFuncIntroduce.setText(R.string.string_time_tip_content_0);
                break;
        }
    }

    /**
     * These three callbacks are required by the contract, but AiAlgorithmCommonPresenter never
     * calls them.
     */
    @Override
    public void noData() {

    }

    @Override
    public void initRecyclerView(boolean success, List<AiStoreDevRecordResult.DevRecord> deviceAiServiceInfoList) {

    }

    @Override
    public void refreshItem(CloudSetMenuInfo cloudSetMenuInfo) {

    }

    /**
     * Bound by AiAlgorithmCommonActivity_ViewBinding to the back image, the download button and
     * tv_has_algo.
     */
    @OnClick({R.id.back_img, R.id.btn_download, R.id.tv_has_algo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // The loading shown here is dismissed by downSuccess or downError when the
                // platform reply arrives.
                showLoaing();
                mPresenter.getDownAlgorithm(type, mPresenter.mDeviceId);
                break;
            case R.id.tv_has_algo:
                // Opens the list of algorithms already on this device, passing the same type and
                // device id.
                AiAlgorithmStoreActivity.startActivity(mActivity, type, deviceID);
                break;
            case R.id.back_img:
                finish();
                break;

        }
    }

}
