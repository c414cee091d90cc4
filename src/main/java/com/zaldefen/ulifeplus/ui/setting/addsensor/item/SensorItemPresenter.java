/*
 * Drives adding a sensor to a device as a chain of device commands, each started from the reply to
 * the previous one in onDevEvent. addNewIotSensor stores channel and sensorType, then starts
 * either siren pairing (type 1) or device preparation. A prepare reply triggers a check, a check
 * that returns a sensor id triggers the add, and an empty id schedules another check 3 seconds
 * later. Results reach the view as the strings "success" or "addAgain".
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.AddNewIotSensorResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

public class SensorItemPresenter extends BasePresenter<SensorItemContract.View>
        implements SensorItemContract.Presenter {
    /**
     * Channel and type from the last addNewIotSensor call, reused by every later step of the
     * chain, so that call must come first.
     */
    private int channel;
    private int sensorType;
    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String productId, DevResult result) {
        DevResult.DevCmd retCmd = result.getDevCmd();
        // Generic response code; the addNewIotSensor and setCheckNewIotSensor cases read their own
        // codes from the typed result instead.
        int resultCode = result.getResponseCode();
        switch (retCmd) {
            case addNewIotSensor:
                int responseCode = ((AddNewIotSensorResult)result).getResponseCode();
                if (responseCode == 0) {
                    mView.returnAddReuslt("success");
                }
                break;
            case setPrepareNewIotSensor:
                if (resultCode == 0) {
                    mDevModule.setCheckNewIotSensor(channel);
                }
                break;
            case setCheckNewIotSensor:
                SetCheckNewIotSensorResult setCheckNewIotSensorResult = (SetCheckNewIotSensorResult) result;
                responseCode = setCheckNewIotSensorResult.resultCode;
                // A sensor was found: register it on the same channel with the type saved earlier;
                // its reply arrives back here as addNewIotSensor.
                if (responseCode == 0 && setCheckNewIotSensorResult.iotSensorId!= null && !setCheckNewIotSensorResult.iotSensorId.equals("")) {
                    mDevModule.addNewIotSensor(channel, setCheckNewIotSensorResult.iotSensorId, sensorType);
                } else if (responseCode == 1) {
                    //已存在
                    mView.returnAddReuslt("addAgain");
                }else if(responseCode == 0 && (setCheckNewIotSensorResult.iotSensorId == null || setCheckNewIotSensorResult.iotSensorId.equals(""))){
                    // no sensor found yet, check again later
                    Timer timer = new Timer();
                    // A null or empty id means nothing was found yet: re-issue the check once
                    // after 3000 ms. The next reply returns here, so this polls until an id or a
                    // code of 1 arrives.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mDevModule != null) {
                                try {
                                    mDevModule.setCheckNewIotSensor(channel);
                                } catch (Exception exception) {
                                    timer.cancel();
                                }
                            }

                        }
                    }, 3000);
                }
                break;
            case pairIotStrobeSiren:
                if (resultCode == 0) {
                    PairIotStrobeSirenResult pairIotStrobeSirenResult = ((PairIotStrobeSirenResult) result);
                    // Marks the paired siren on channel 0 with type 1, passing 1 for both switch
                    // and status.
                    setIotSensorState(0, 1, pairIotStrobeSirenResult.iotSensorId, 1, 1);
                }
            case setIotSensorState:
                if (resultCode == 0) {
                    mView.returnAddReuslt("success");
                }
                break;
        }
    }

    public boolean setIotSensorState(int channel, int sensorType, String iotSensorId, int switch_onoff, int sensorStatus){
        return mDevModule.setIotSensorState(channel, sensorType, iotSensorId, switch_onoff, sensorStatus);
    }

    @Override
    public boolean addNewIotSensor(int channel, int sensorType) {
        this.channel = channel;
        this.sensorType = sensorType;
        if(sensorType == 1) {
            return mDevModule.pairIotStrobeSiren(channel, sensorType);
        }else{
            return mDevModule.setPrepareNewIotSensor(channel);
        }
    }


}
