/*
 * Backs the soothing-music screen. It builds the track list from resource arrays picked by the
 * device's lullabyType capability. It then asks the device for its current ring number and marks
 * the matching row. Two positions are tracked, the device's saved choice and the user's current
 * pick, and hasChanged compares them. Saving sends the current row's ring number in a
 * LullabySettingParam. A successful save makes the pick the new saved choice and closes the
 * screen. Track previews go through the MusicPlayer singleton, which releasePlayer stops. The row
 * list is shared by reference with the view's adapter.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.LullabySettingParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevRingResult;
import com.zaldefen.media.player.MusicPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class SoothingMusicPresenter extends BasePresenter<SoothingMusicContract.View> implements SoothingMusicContract.Presenter {

    private static final String TAG = "SoothingMusicPresenter";

    /**
     * 设备事件回调
     *
     * @param tag 客户端自定义Tag
     * @param e   事件对象
     */
    @Override
    public void onDevEvent(String tag, DevResult e) {
        // Handles the getDevRing and setDevRing replies with the same rules as the parameter
        // consumers in loadDataList and saveData.
        DevResult.DevCmd devCmd = e.getDevCmd();
        int eCode = e.getResponseCode();
        if (devCmd == DevResult.DevCmd.getDevRing) {
            dismissLoading();
            if(eCode == 0){
                GetDevRingResult redResult = (GetDevRingResult) e;
                dbg.D(TAG,"onDevEvent >>> result.getRingSrcNo()=" + redResult.getRingSrcNo());
                // Takes the first row whose ring number matches. With no match,
                // mDefaultSelectedPosition keeps its earlier value, 0 at first.
                for(int i = 0; i < mDataList.size(); i++){
                    int ringNo = (int)mDataList.get(i).get(MapKey.RingNo);
                    if(ringNo == redResult.getRingSrcNo()){
                        mDefaultSelectedPosition = i;
                        break;
                    }
                }

            }else{
                ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_failed,
                        mActivity.getString(ErrorCodeUtil.handlePlatResultCode(eCode)),R.dimen.w_22px);
            }
            // The size check skips marking when the list is empty; otherwise the row at the
            // default position is shown selected.
            if(mDataList.size() > mDefaultSelectedPosition){
                //默认选中
                mDataList.get(mDefaultSelectedPosition).put(MapKey.Selected,true);
                mCurrentSelectedPosition = mDefaultSelectedPosition;
                mView.refreshItemView(mCurrentSelectedPosition);
            }


        }else if (devCmd == DevResult.DevCmd.setDevRing) {
            dismissLoading();
            if(eCode == 0){
                // Once saved, the current pick becomes the device's choice, so hasChanged turns
                // false.
                mDefaultSelectedPosition = mCurrentSelectedPosition;
                ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_success,
                        mActivity.getString(R.string.save_success),R.dimen.w_22px);
                delayedFinishAct();
            }else{
                ToastUtil.showDrawableToast(mActivity,R.drawable.ic_set_failed,
                        mActivity.getString(R.string.set_failed),R.dimen.w_22px);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult e) {

    }


    /**
     * mDefaultSelectedPosition is the row matching the device's stored ring;
     * mCurrentSelectedPosition is the row the user has marked. Both start at row 0.
     */
    private int mDefaultSelectedPosition = 0;
    private int mCurrentSelectedPosition = 0;

    /**
     * Row map keys: MusicName holds a String, Selected a Boolean, PlayRawId and RingNo int values,
     * as filled in loadDataList.
     */
    public enum MapKey{
        MusicName,
        Selected,
        PlayRawId,
        RingNo,
    }

    /**
     * Returned by reference from getDataList and edited in place, so the adapter sees every
     * change.
     */
    private List<Map<MapKey,Object>> mDataList = new ArrayList<>();

    @Override
    public void loadDataList() {
        showLoading();
        // A device missing from DeviceManager yields a null capability, handled like an
        // unsupported device.
        DevCap cap = null == (DeviceManager.getInstance().findDeviceById(mDeviceId)) ? null : DeviceManager.getInstance().findDeviceById(mDeviceId).getDevCap();
        // With no capability, no lullaby support or lullabyType 4, loading is dismissed and
        // returns early: the list stays empty and nothing is fetched.
        if(cap == null || !cap.isSupportLullaby || cap.lullabyType == 4){
            dismissLoading();
            return;
        }
        int[] ringNoArray = null;
        String[] playRawIdArray = null;
        String[] musicNameArray = null;
        // Types 1, 2, 3, 5 and 7 choose a matching set of three resource arrays. Any other type
        // leaves them null, so no rows are built, but the device query below still runs.
        switch (cap.lullabyType){
            case 1:
                ringNoArray = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no);
                playRawIdArray = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id);
                musicNameArray = mActivity.getResources().getStringArray(R.array.soothing_music_list);
                break;
            case 2:
                ringNoArray = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_2);
                playRawIdArray = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_2);
                musicNameArray = mActivity.getResources().getStringArray(R.array.soothing_music_list_2);
                break;
            case 3:
                ringNoArray = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_3);
                playRawIdArray = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_3);
                musicNameArray = mActivity.getResources().getStringArray(R.array.soothing_music_list_3);
                break;
            case 5:
                ringNoArray = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_5);
                playRawIdArray = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_5);
                musicNameArray = mActivity.getResources().getStringArray(R.array.soothing_music_list_5);
                break;
            case 7:
                ringNoArray = mActivity.getResources().getIntArray(R.array.soothing_music_ring_no_7);
                playRawIdArray = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_7);
                musicNameArray = mActivity.getResources().getStringArray(R.array.soothing_music_list_7);
                break;
            default:
                break;
        }
        // The three arrays are read by the same index, so the id and name arrays must be at least
        // as long as the ring-number array.
        for(int i = 0; ringNoArray != null && i < ringNoArray.length; i++){
            int ringNo = ringNoArray[i];
            String rawIdName = playRawIdArray[i];
            // Turns the raw resource name into an id; getIdentifier returns 0 when no raw resource
            // has that name.
            int playRawId = mActivity.getResources().getIdentifier(rawIdName, "raw", mActivity.getPackageName());
            String musicName = musicNameArray[i];
            dbg.D(TAG,"loadDataList >>> musicName=" + musicName
                            + "  >>> playRawId=" + playRawId
                            + "  >>> ringNo=" + ringNo
                    );
            Map<MapKey,Object> map = new HashMap<>();
            map.put(MapKey.MusicName,musicName);
            map.put(MapKey.RingNo,ringNo);
            map.put(MapKey.Selected,false);
            map.put(MapKey.PlayRawId,playRawId);
            mDataList.add(map);
        }

        // The list is shown at once with no row selected; the mark appears when the device
        // replies.
        mView.refreshRecyclerView(mDataList);

        //获取设备参数
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId,
                "cap20")).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SoothingMusicPresenter>(this) {

                    @Override
                    public void accept(SoothingMusicPresenter presenter, DevParamResult devParamResult) {
                        // Drops the reply when the presenter or its view is gone.
                        if (presenter == null || presenter.mView == null) {
                            return;
                        }

                        dismissLoading();
                        int eCode = devParamResult.code;

                        if (eCode == 0) {
                            if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                                // Only the first returned parameter is read, and it is cast to
                                // LullabySettingParam.
                                LullabySettingParam param = (LullabySettingParam) devParamResult.devParams.get(0);
                                dbg.D(TAG, "onDevEvent >>> result.getRingSrcNo()=" + param.alarmRingNo);
                                for (int i = 0; i < mDataList.size(); i++) {
                                    int ringNo = (int) mDataList.get(i).get(MapKey.RingNo);
                                    if (ringNo == param.alarmRingNo) {
                                        mDefaultSelectedPosition = i;
                                        break;
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(eCode)), R.dimen.w_22px);
                        }
                        // Runs after success and after failure alike. On failure, the earlier
                        // default, 0 at first, gets the mark.
                        if (mDataList.size() > mDefaultSelectedPosition) {
                            //默认选中
                            mDataList.get(mDefaultSelectedPosition).put(MapKey.Selected, true);
                            mCurrentSelectedPosition = mDefaultSelectedPosition;
                            mView.refreshItemView(mCurrentSelectedPosition);
                        }
                    }
                });

    }

    @Override
    public void updateSelectedItem(int position) {
        if(mCurrentSelectedPosition == position){
            return;
        }
        mDataList.get(mCurrentSelectedPosition).put(MapKey.Selected,false);
        mDataList.get(position).put(MapKey.Selected,true);
        mView.refreshItemView(mCurrentSelectedPosition);
        mView.refreshItemView(position);
        mCurrentSelectedPosition = position;
    }

    @Override
    public void playMusic(int position) {
        dbg.D(TAG,"playMusic >>> musicName=" + (String)mDataList.get(position).get(MapKey.MusicName));
        MusicPlayer.getInstance().play(mActivity,(int)mDataList.get(position).get(MapKey.PlayRawId));
    }

    @Override
    public void releasePlayer() {
        MusicPlayer.getInstance().release();
    }

    @Override
    public List<Map<MapKey, Object>> getDataList() {
        return mDataList;
    }

    @Override
    public boolean hasChanged() {
        return mDefaultSelectedPosition != mCurrentSelectedPosition;
    }

    @Override
    public void saveData() {
        showLoading();
        int ringNo = (int)mDataList.get(mCurrentSelectedPosition).get(MapKey.RingNo);
        dbg.D(TAG,"saveData >>> ringNo=" + ringNo);

        //设置设备参数
        LullabySettingParam param = new LullabySettingParam(ringNo);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SoothingMusicPresenter>(this) {

                    @Override
                    public void accept(SoothingMusicPresenter presenter, DevParamResult devParamResult) {
                        if (presenter == null || presenter.mView == null) {
                            return;
                        }

                        dismissLoading();
                        int eCode = devParamResult.code;

                        if (eCode == 0) {
                            mDefaultSelectedPosition = mCurrentSelectedPosition;
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success,
                                    mActivity.getString(R.string.save_success), R.dimen.w_22px);
                            delayedFinishAct();
                        } else {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(R.string.set_failed), R.dimen.w_22px);
                        }
                    }
                });

    }
}
