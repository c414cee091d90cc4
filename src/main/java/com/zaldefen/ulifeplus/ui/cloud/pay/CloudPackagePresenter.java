/*
 * Turns platform results for the package screen into View callbacks. getPlan leads to setData or
 * noData, and freePlan toggles the free button. A free claim runs in two steps: a successful
 * freeOrderCreate with a non-empty order number sends paymentFree, and only that result reports
 * success to the View. Device events are ignored.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;

public class CloudPackagePresenter extends BasePresenter<CloudPackageContract.View> implements CloudPackageContract.Presenter {

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        //当前的命令
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        // Loading is dismissed for getPlan and freePlan results but not for the free-order steps;
        // freePaySuccess dismisses it at the end of that flow.
        if (cmd == PlatResult.PlatCmd.getPlan){
            dismissLoading();
            int errorCode = result.getResponseCode();
            if (errorCode == 0) {

                List<PackageInfo> info = ((GetPlanResult) result).getData();
                mView.setData(info);
            } else {
                mView.noData();
            }
        }else if (cmd == PlatResult.PlatCmd.freePlan){
            dismissLoading();
            int errorCode = result.getResponseCode();
            if (errorCode == 0) {
                PackageInfo info = ((FreePlanResult) result).getData();
                // A successful response without a package hides the button in the same way as an
                // error.
                if (info!=null){
                    mView.showFreeButton(true,info);
                }else{
                    mView.showFreeButton(false,null);
                }
            }else{
                mView.showFreeButton(false,null);
            }
        }else if (cmd == PlatResult.PlatCmd.freeOrderCreate){
            int errorCode = result.getResponseCode();
            if (errorCode == 0) {

                FreeOrderCreateResult result1 = (FreeOrderCreateResult) result;
                String orderNo = result1.getOrderNo();
                // An empty order number ends the flow here without calling freePaySuccess.
                if (!TextUtils.isEmpty(orderNo)){
                    PlatModule.getModule().paymentFree(orderNo);
                }
            }else{
                mView.freePaySuccess(false);
            }
        }else if (cmd == PlatResult.PlatCmd.paymentFree){
            int errorCode = result.getResponseCode();
            if (errorCode == 0) {
                mView.freePaySuccess(true);
            }else{
                mView.freePaySuccess(false);
            }
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(String[] strings, final View.OnClickListener[] onClickListeners) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mActivity.getResources().getString(R.string.pay_means_agree));
        for (int i = 0; i < strings.length; i++) {
            strings[i] = strings[i].toLowerCase();
            builder.append(Utils.getSpannableString(mActivity, strings[i], onClickListeners[i]));
        }
        return builder;
    }


}
