/*
 * Builds DeviceEntity objects from a device-list reply in the same way as GetDeviceListExResult,
 * but without EndFlag or LinkDevice. The base constructor calls response(), which parses the JSON
 * with Gson into GetDeviceListResponse and copies each record's fields one by one. A null parse, a
 * non-zero responseCode or a missing Body leaves deviceEntityList null.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.response.GetDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceListResult extends PlatResult {

    protected List<DeviceEntity> deviceEntityList;

    public GetDeviceListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getDeviceList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        GetDeviceListResponse getDeviceListResponse = gson.fromJson(json, GetDeviceListResponse.class);
        if ( getDeviceListResponse == null || responseCode != 0 || getDeviceListResponse.Body == null ) {
            return;
        }

        GetDeviceListResponse.ResponseBody responseBody = getDeviceListResponse.Body;

        deviceEntityList = new ArrayList<>();
        // The null test sits in the loop condition. A missing DeviceList therefore gives zero
        // iterations and an empty list, and entities keep the order of the reply.
        for ( int i = 0; responseBody.DeviceList != null && i < responseBody.DeviceList.size(); i++ ) {
            DeviceEntity deviceEntity = new DeviceEntity();
            GetDeviceListResponse.DeviceBody device = responseBody.DeviceList.get(i);

            deviceEntity.deviceId = device.DeviceId;
            deviceEntity.deviceName = device.DeviceName;
            deviceEntity.deviceOwner = device.DeviceOwner;
            deviceEntity.deviceType = device.DeviceType;
            deviceEntity.streamUser = device.StreamUser;
            deviceEntity.streamPassword = device.StreamPassword;
            deviceEntity.devStatus = device.Status;
            deviceEntity.areaId = device.AreaId;
            deviceEntity.devCap = device.DeviceCap;
            deviceEntity.mediaTransportType = device.MediaTransportType;
            deviceEntity.deviceSfwVer = device.DeviceSfwVer;
            deviceEntity.deviceHdwVer = device.DeviceHdwVer;
            deviceEntity.deviceHdType = device.DeviceHdType;
            deviceEntity.matchType = device.MatchType;
            deviceEntity.ossType = device.OssType;
            deviceEntity.productType = device.ProductType;
            // Assigns the same Cap instance rather than a copy.
            deviceEntity.cap = device.Cap;
            deviceEntity.useStatus = device.UseStatus;
            deviceEntity.saleType = device.SaleType;
            deviceEntity.hours = device.Hours;
            deviceEntity.accessoriesCategory = device.AccessoriesCategory;
            // LinkDevice is not copied, so linkDevice keeps whatever value DeviceEntity starts
            // with.
            deviceEntity.accessoriesUrl = device.AccessoriesUrl;

            deviceEntityList.add(deviceEntity);
        }
    }

    public List<DeviceEntity> getDeviceEntityList() {
        return deviceEntityList;
    }
}
