/*
 * Lets the user enter an ICCID and choose an operator, checks with the server that the SIM exists,
 * then opens the purchase screen with both values. The activity registers as a platform callback
 * in initEventAndData and unregisters in onDestroy, so replies stop arriving once it is destroyed.
 * Operator codes "0", "1" and "2" each map to a label, and "1" is the default.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.GetSimExistenceResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class Recharge4gActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.et_iccid)
    EditText mEtIccid;
    @BindView(R.id.tv_operator)
    TextView mTvOperator;
    String iccid;
    /**
     * Stays "1" until the operator selector returns another code.
     */
    String operator = "1";

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_4g;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.recharge_4g_data);
        PlatModule.getModule().addCallback(this);
        // When the test server is enabled, a sample number is prefilled in the ICCID field.
        if(UlifeplusApp.app.isOpenCnTestServer){
            mEtIccid.setText("866907053182100");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    @OnClick({R.id.ll_operator, R.id.btn_inquire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_operator:
                Intent intent = new Intent();
                // Passes the current operator code to the selector, and its result returns through
                // onActivityResult.
                intent.putExtra("OPERATOR", operator);
                intent.setClass(this, OperatorSelectActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_inquire:
                // The ICCID is captured when the button is clicked, and that value is later passed
                // to the purchase screen when the existence reply arrives.
                iccid = mEtIccid.getText().toString();
                if (!TextUtils.isEmpty(iccid)) {
                    showLoaing();
                    PlatModule.getModule().getSimExistence(iccid, operator);
                } else {
                    showToast(R.string.iccid_unavailable);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A code outside 0 to 2 is still stored, but the label is left
        // as it was.
        if (resultCode == RESULT_OK) {
            operator = data.getStringExtra("OPERATOR");

            if ("0".equals(operator)) {
                mTvOperator.setText(R.string.zgyd);
            } else if ("1".equals(operator)) {
                mTvOperator.setText(R.string.zglt);
            } else if ("2".equals(operator)) {
                mTvOperator.setText(R.string.zgdx);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult msg) {
        int code = msg.getResponseCode();
        if (msg.getPlatCmd() == PlatResult.PlatCmd.getSimExistence) {
            dismissLoading();
            if (code == 0) {
                GetSimExistenceResult getSimExistenceResult = (GetSimExistenceResult) msg;

                // Status "1" means the SIM exists.
                if ("1".equals(getSimExistenceResult.status)) {
                    Pay4gActivityCM.startActivity(Recharge4gActivity.this, iccid, operator);
                } else {
                    showToast(R.string.iccid_unavailable);
                }
            } else {
                // The 1500 check is separate from this one, so code 2023 shows the copyable ICCID
                // toast and then also the generic error toast.
                if(code==2023){
                    GetSimExistenceResult getSimExistenceResult = (GetSimExistenceResult) msg;
                    showCopyToast(getResources().getString(R.string.string_has_iccid) + getSimExistenceResult.iccid);
                }
                if (code==1500){
                    DialogUtil.showOneButtonDialog(this, getString(R.string.iccid_not_support), getString(R.string.i_know), new DialogUtil.DialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }

            }
        }
    }
}
