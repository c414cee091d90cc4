/*
 * Holds the per-device push switches for the settings screen and keeps them in step with the
 * platform. loadDeviceList fires a status request; the reply comes back in OnPlatformEvent, which
 * keeps only device ids known to DeviceManager, replaces mDeviceMessageList and hands that same
 * list to the view. The view's switches then edit entries of this list in place, and the
 * no-argument setPushMsgOpen sends one request per entry. A loading indicator is shown before
 * requests and dismissed on any platform event.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 信息通知中心设置权限
 */

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsContract.View> implements MessageSettingsContract.Presenter {
    /**
     * Read and written directly by the activity; replaced by a new list on each successful fetch,
     * so row i in the view always refers to entry i here.
     */
    public List<MessagePushStatus> mDeviceMessageList = new ArrayList<>();

    @Override
    public void onDevEvent(String onlyCode, DevResult result) {

    }

    @Override
    public void loadDeviceList() {

        showLoading();
        PlatModule.getModule().getDevPushStatus();


    }

    @Override
    public void setPushMsgOpen(int position, boolean open) {
        showLoading();
       // Updates the entry first and reads it back, so the request carries the value now stored
       // locally.
       mDeviceMessageList.get(position).setStatus(open);
        String deviceId= mDeviceMessageList.get(position).getDeviceId();
        boolean status=mDeviceMessageList.get(position).isStatus();
        String[] ids = new String[]{deviceId};
        boolean[] status2 = new boolean[]{status};
        PlatModule.getModule().setDevPushStatus(ids, status2);

    }

    @Override
    public void setPushMsgOpen() {   //根据UI的数据处理，逐个告诉平台各设备是否推送
        showLoading();
        // One request per device, each with one-element arrays: three entries give three separate
        // calls.
        for (int i = 0; i<mDeviceMessageList.size(); i++){
            String [] uidArry= new String[]{mDeviceMessageList.get(i).getDeviceId()};
            boolean []statusArray=new boolean[]{mDeviceMessageList.get(i).isStatus()};
            PlatModule.getModule().setDevPushStatus(uidArry, statusArray);

        }

    }

    @Override
    public void setAllStatus(boolean isChecked) {
        // Changes only the local list; nothing reaches the platform until setPushMsgOpen is
        // called.
        for (int i = 0; i<mDeviceMessageList.size(); i++){
            mDeviceMessageList.get(i).setStatus(isChecked);

        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Dismissed for every command, including ones this method does not handle.
        dismissLoading();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();

          if (PlatResult.PlatCmd.getDevPushStatus == cmd) {
              if (code == 0) {
                    Map<String,Boolean> data = ((GetDevPushStatusResult)result).getDevPushStatus();
                    // A null map leaves the current list and the view unchanged.
                    if (data!= null) {
                        Iterator<String> it = data.keySet().iterator();
                        List<MessagePushStatus> deviceList = new ArrayList<>();
                        while (it.hasNext()) {
                            String key = it.next();
                            Device device = DeviceManager.getInstance().findDeviceById(key);
                            // Ids the device manager does not know are dropped: if the platform
                            // returns A, B and C but only A and C are known, the list has two
                            // entries. Order follows the map's key iteration.
                            if (device != null) {
                                Boolean push = data.get(key);
                                deviceList.add(new MessagePushStatus(key, push.booleanValue()));
                            }
                        }
                        mDeviceMessageList = deviceList;
                        mView.setDataToView(deviceList);
                    }


              } else {
                  showToast(ErrorCodeUtil.handlePlatResultCode(code));
              }
          } else if (PlatResult.PlatCmd.setDevPushStatus == cmd) {
              // A successful save is silent; only a non-zero code shows a message.
              if (code != 0) {
                  showToast(ErrorCodeUtil.handlePlatResultCode(code));
              }
          }
    }
}
