/*
 * Drives the device cloud-storage screen: request methods ask PlatModule for data, and the answers
 * come back through OnPlatformEvent, which picks a branch by command and calls the view. Loading
 * the page is a chain. getPackageData shows the loader and requests the free plan; the free-plan
 * answer updates the free button and then requests the device's cloud service; that answer hides
 * the loader and fills or empties the list. createOrder instead runs order creation and payment
 * synchronously on an IO thread and reports back on the main thread. mDeviceId, mView and the
 * loading and toast helpers are inherited.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DevCloudPresenter extends BasePresenter<DevCloudContract.View> implements DevCloudContract.Presenter{



    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();

        if (cmd == PlatResult.PlatCmd.cancelFreeOrder) {
            int errorCode = platResult.getResponseCode();
            // The loader is hidden before the result is checked, so it goes away on both success
            // and failure.
            dismissLoading();
            if (errorCode == 0) {
                showToast(R.string.trial_cancelled);
                mView.cancelSuccess();
            } else {
                // Maps the platform error code to a message id for the toast.
                int tip = ErrorCodeUtil.handlePlatResultCode(errorCode);
                showToast(tip);
            }

        } else if (cmd == PlatResult.PlatCmd.freePlan) {
            int errorCode = platResult.getResponseCode();
            if (errorCode == 0) {
                // The cast relies on freePlan responses arriving as FreePlanResult. A success that
                // carries no plan hides the free button, just as an error does.
                PackageInfo packageInfo = ((FreePlanResult)platResult).getData();
                if (packageInfo != null) {
                    mView.showFreeButton(true, packageInfo);
                } else {
                    mView.showFreeButton(false, null);
                }
            } else {
                mView.showFreeButton(false, null);
            }
            // Runs whatever the free-plan outcome was. This makes the cloud-service query the
            // second step of getPackageData, and the loader stays up until its answer arrives.
            getCloudstoreService();

        } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
            int errorCode = platResult.getResponseCode();
            if (errorCode == 0) {
                FreeOrderCreateResult result = (FreeOrderCreateResult) platResult;
                if (!TextUtils.isEmpty(result.getOrderNo())) {
                    // An order with a non-empty order number starts the free payment at once, and
                    // its result arrives as the paymentFree command. An empty order number leaves
                    // the view untouched.
                    PlatModule.getModule().paymentFree(result.getOrderNo());
                }
            } else {
                mView.payFailed();
            }
        } else if (cmd == PlatResult.PlatCmd.paymentFree) {
            int errorCode = platResult.getResponseCode();
            if (errorCode == 0) {
                mView.paySuccess();
            } else {
                mView.payFailed();
            }
        } else if (cmd == PlatResult.PlatCmd.getCloudstoreService) {
            // Ends the loader that getPackageData started.
            dismissLoading();
            int errorCode = platResult.getResponseCode();
            if (errorCode == 0) {
                List<CloudSetMenuInfo> list = ((GetCloudstoreServiceResult)platResult).getData();
                // A null list and an empty list both show the no-data state.
                if (list == null) {
                    mView.noCloudData();
                } else if (list.size() == 0) {
                    mView.noCloudData();
                } else {
                    // Each entry's deviceId must equal mDeviceId. The first mismatch returns from
                    // the whole handler, so setCloudData is skipped for the entire list. For
                    // example, with two entries where the second belongs to another device, the
                    // view receives no call at all.
                    for (int i = 0; i < list.size(); i++) {
                        CloudSetMenuInfo info = list.get(i);
                        // Results for another device are ignored
                        if (!info.getDeviceId().equals(mDeviceId)) {
                            return ;
                        }
                        String status = info.getStatus();
                        if (!"1".equals(status)) {
                            "2".equals(status);
                        }
                    }

                    // Reached only when every entry matched the device, and the full list is
                    // passed on.
                    mView.setCloudData(list);
                }
            } else {
                mView.noCloudData();
            }
        }
    }

    @Override
    public void onDevEvent(String topic, DevResult result) {

    }


    @Override
    public void getPackageData() {
        showLoading();
        PlatModule.getModule().freePlan(mDeviceId);
    }

    @Override
    public void createOrder(final PackageInfo packageInfo, boolean isFree, int payType) {
        showLoading();

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // This blocking call is allowed here because subscribeOn(Schedulers.io()) runs the
                // body off the main thread.
                FreeOrderCreateResult result = PlatModule.getModule().freeOrderCreateSyn(packageInfo.getPlanId(), mDeviceId);

                int createOrderCode = result.getResponseCode();
                if (createOrderCode != 0) {
                    e.onNext(createOrderCode);
                    e.onComplete();
                    return;
                }
                // -111: the order was created without an order number
                int paymentCode = -111;
                // -111 is non-zero, so a missing order number ends in payFailed.
                if (!TextUtils.isEmpty(result.getOrderNo())) {
                    paymentCode = PlatModule.getModule().paymentFreeSyn(result.getOrderNo()).getResponseCode();
                }
                e.onNext(paymentCode);

                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // No view may be attached by the time the network calls finish. In that case the
                // result is dropped.
                if (mView == null) {
                    return;
                }
                // Only 0 counts as success.
                if (code == 0) {
                    mView.paySuccess();
                } else {
                    mView.payFailed();
                }
            }
        });
    }

    @Override
    public void cancelFreeOrder(String orderNo) {
        // The outcome arrives in the cancelFreeOrder branch of OnPlatformEvent, which hides the
        // loader and shows a toast.
        PlatModule.getModule().cancelFreeOrder(orderNo, mDeviceId);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getCloudstoreService() {
        // The answer arrives in the getCloudstoreService branch of OnPlatformEvent, which also
        // dismisses the loader.
        PlatModule.getModule().getCloudstoreService(mDeviceId);
    }
}
