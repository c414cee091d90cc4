/*
 * Defines the two sides of the visualization screen. View lists callbacks for AV connect,
 * disconnect and offline results, cloud service info and UI, device parameters, and a finished
 * preset add. Presenter, tied to that View through IPresenter, lists requests for the AV setting
 * key, connect and disconnect, the cloud service, PTZ moves and presets, and privacy mode.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class VisualContract {

    /**
     * Both interfaces are package-private, so only classes in this package can implement or refer
     * to them.
     */
    interface View {

        public void onAvConnectResult() ;

       public  void onAvDisConnectResult();

        public void onAvOffConnect();

        public void setCloudInfo(String devId,CloudSetMenuInfo jsonAttributes );

        public void setCloudUI();

        public void eventDevParam(DevParam devParam);

        void addPresetFinish();
    }

    interface Presenter extends IPresenter<View> {

        public void  requestAvSettingKey(int mStreamIndex, int mChn) ;
        public void  requestAvConnect();

        public void  requestAvDisConnect() ;


        public void getCloudCurrentService(String devId);

         void setPtzPosition(int x,int y,int speed);

        void setPrivacyMode(int isOpen);

        void addPreset(String name, String description);

        PtzPositionPresetParam getPtzSettingParam();
        void deletePtz(int index);
    }
}
