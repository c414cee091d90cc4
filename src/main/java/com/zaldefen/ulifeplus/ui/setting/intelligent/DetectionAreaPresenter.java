/*
 * Reads and writes the device's detection region in the background and reports the outcome on the
 * main thread. getHumanDetection stores the first returned parameter in the static
 * IntelligentActivity.smdAlarmSettingParam, which the activity later reads to draw the stored
 * region. setHumanDetection builds a new parameter from the chosen areas and the stored
 * sensitivity. On success it copies the areas back into that shared parameter, tells the view the
 * save succeeded and closes the activity one second later. Both calls show a loading indicator and
 * dismiss it when a result arrives. A non-zero result code becomes an error toast.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetectionAreaPresenter extends BasePresenter<DetectionAreaContract.View> implements DetectionAreaContract.Presenter {

    /**
     * Keeps the areas of the latest setHumanDetection call so the success callback can copy them
     * into the shared parameter.
     */
    List<DetectionArea> areas;

    @Override
    public void onDevEvent(String deviceId, DevResult event) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void requestData() {
    }

    @Override
    public void saveData(List<Integer> selectList) {

    }

    @Override
    public void getHumanDetection(){
        showLoading();
        // The work runs on a new thread, and results are delivered on the Android main thread so
        // the callback can touch the view.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap50"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DetectionAreaPresenter>(this) {
                    @Override
                    public void accept(DetectionAreaPresenter pr, DevParamResult r) {
                        // The consumer may hand back a null presenter, or one whose view is gone.
                        // The callback then returns at once without dismissing the loading
                        // indicator or changing shared state.
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        if (r.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(r.code));
                            return;
                        }

                        // Only the first returned parameter is used, and it is cast to
                        // SmdAlarmSettingParam. An empty or null list leaves the shared parameter
                        // unchanged.
                        if (r.devParams != null && r.devParams.size() > 0) {
                            IntelligentActivity.smdAlarmSettingParam = (SmdAlarmSettingParam)r.devParams.get(0);
                        }
                    }

                });

    }

    @Override
    public void setHumanDetection(List<DetectionArea> areas){
        showLoading();
        this.areas = areas;
        // The enable flag follows whether any area was chosen. For example, two areas give 1,
        // while an empty or null list gives 0, which turns detection off and sends no areas.
        boolean isOpen = areas != null && !areas.isEmpty();
        // The sensitivity is copied from the shared parameter, so that parameter must already hold
        // a value, normally one loaded by getHumanDetection.
        SmdAlarmSettingParam param = new SmdAlarmSettingParam(isOpen ? 1 : 0,
                IntelligentActivity.smdAlarmSettingParam.sensitivity, areas);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DetectionAreaPresenter>(this) {
                    @Override
                    public void accept(DetectionAreaPresenter pr, DevParamResult r) {
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        if (r.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(r.code));
                            return;
                        }
                        showToast(R.string.set_success);
                        // The shared area list is cleared and refilled in place, not replaced, so
                        // anything holding that list sees the saved areas. A null selection leaves
                        // it empty.
                        IntelligentActivity.smdAlarmSettingParam.detectionAreas.clear();
                        if (pr.areas != null) {
                            IntelligentActivity.smdAlarmSettingParam.detectionAreas.addAll(pr.areas);
                        }
                        // showSaveSettingView clears the view's change flag first, so the save
                        // prompt no longer appears before the activity closes.
                        mView.showSaveSettingView(true);
                        // The one-second delay leaves the success toast on screen before finish.
                        // The null check covers an activity reference that has been cleared in the
                        // meantime.
                        DetectionAreaPresenter.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mActivity != null){
                                    mActivity.finish();
                                }
                            }
                        },1000);
                    }
                });
    }


}
