/*
 * Presents the cloud AI screen's platform data. Each request method shows loading, bumps its own
 * counter and hands that counter to PlatModule as a handle code. OnPlatformEvent later matches the
 * asynchronous result by command and handle code before updating the view. Remaining-count and
 * AI-parameter results are cached in fields and pushed to the view, while a failed parameter save
 * only goes to ErrorCodeUtil. Ordering a package runs two blocking platform calls on an IO thread
 * and reports one code to the view on the main thread.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AiLabel;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAiParamResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAiRemainCountResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DevCloudAiPresenter extends BasePresenter<DevCloudAiContract.View> implements DevCloudAiContract.Presenter {
    AiRemainCount aiRemainCount;
    /**
     * Per-request handle codes. Each call increments one before sending, so only a result carrying
     * the latest value is accepted. The remaining-count counter starts at 1000, so its first
     * request uses 1001.
     */
    int GET_AI_REMAIN_COUNT = 1000,GET_AI_PARAM = 0 ,SET_AI_PARAM = 0;
    AiLabel aiLabel;
    @Override
    public void OnPlatformEvent(PlatResult result) {
        int responseCode = result.getResponseCode();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        if (platCmd == PlatResult.PlatCmd.getAiRemainCount) {
            dismissLoading();
            GetAiRemainCountResult platResult = (GetAiRemainCountResult) result;
            // A nonzero response or a stale handle code passes null to the view instead of the
            // cached value.
            if (responseCode == 0 && platResult.handleCode == GET_AI_REMAIN_COUNT) {
                aiRemainCount = platResult.getAiRemainCount();
                mView.showRemainCount(aiRemainCount);
            } else {
                mView.showRemainCount(null);
            }
        } else if (platCmd == PlatResult.PlatCmd.getAiParam) {
            dismissLoading();
            GetAiParamResult platResult = (GetAiParamResult) result;
            // Failures and null labels are dropped silently; only the loading indicator is
            // dismissed.
            if(responseCode == 0 && platResult.handleCode == GET_AI_PARAM){
                aiLabel = platResult.getAiLabel();
                if(aiLabel != null){
                    mView.showAiLabel(aiLabel);
                }
            }
        } else if (platCmd == PlatResult.PlatCmd.setAiParam) {
            dismissLoading();
            if (responseCode != 0) {
                ErrorCodeUtil.handlePlatResultCode(responseCode);
            }
        }
    }
    @Override
    public void getAiRemainCount() {
        showLoading();
        GET_AI_REMAIN_COUNT += 1;
        PlatModule.getModule().getAiRemainCount(mDeviceId,GET_AI_REMAIN_COUNT);
    }

    @Override
    public void createOrder(final PackageInfo packageInfo, boolean isFree, int currentPay) {
        showLoading();
        // Creates the order, then pays the created order number. Whichever step fails emits its
        // own code, and a blank order number emits -111, so the subscriber gets exactly one code
        // and only 0 means paid.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                FreeOrderCreateResult freeResult = PlatModule.getModule().freeOrderCreateSyn(packageInfo.getPlanId(), mDeviceId);
                int freeResultResponseCode = freeResult.getResponseCode();
                if (freeResultResponseCode == 0) {
                    if (!TextUtils.isEmpty(freeResult.getOrderNo())) {
                        freeResultResponseCode = PlatModule.getModule().paymentFreeSyn(freeResult.getOrderNo()).getResponseCode();
                        e.onNext(freeResultResponseCode);
                        e.onComplete();
                    } else {
                        e.onNext(-111);
                        e.onComplete();
                    }
                }else {
                    e.onNext(freeResultResponseCode);
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if(mView == null){
                    return;
                }
                if(code == 0){
                    mView.paySuccess();
                }else{
                    mView.payFailed();
                }
            }
        });
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void getAiParam() {
        showLoading();
        GET_AI_PARAM += 1;
        PlatModule.getModule().getAiParam(mDeviceId,GET_AI_PARAM);
    }

    @Override
    public void setAiParam(String snapshot, String trigger) {
        showLoading();
        SET_AI_PARAM += 1;
        PlatModule.getModule().setAiParam(mDeviceId,snapshot,trigger,SET_AI_PARAM);
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
