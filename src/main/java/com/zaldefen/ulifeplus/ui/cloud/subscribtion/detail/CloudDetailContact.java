/*
 * Declares the contract between the cloud detail screen and its presenter. The presenter parses
 * the launch intent and reports the status back through handleIntent. It then loads plan records
 * delivered to initRecyclerView and supplies the dialogs the view shows.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class CloudDetailContact {
    interface View {
        void initRecyclerView(List<CloudSetMenuInfo> cloudSetMenuInfoList);
        /**
         * The status is passed as a string, and the view parses it as an integer.
         */
        void handleIntent(String currentCloudServiceStatus, boolean isEnterprise, DeviceCloudServiceInfo deviceCloudServiceInfo);
    }

    interface Presenter extends IPresenter<View> {
        void parseIntent(Intent data);
        void transferCloudService(String mFromId2TransferCloud2CurDevice);
        void getAllCloudSetMenuRecord();

        AlertDialog getSubDeviceListDialog();

        Dialog getDeviceListDialog();

        void getSubDeviceRecordList();
    }
}
