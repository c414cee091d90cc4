/*
 * Merges the user's device list with the cloud plan records returned by the server into one list
 * of DeviceCloudServiceInfo. Owned devices that support cloud service are listed first, in
 * device-list order, and every other device goes into an exclusion set. Each server record is then
 * attached to the matching listed device. A record whose id matches none and is not excluded gets
 * a new entry at the end with status "7". Non-zero server codes replace responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllDevicesSetMenuInfoResult extends PlatResult {

    protected List<DeviceCloudServiceInfo> data;
    protected List<Device> deviceList;

    public GetAllDevicesSetMenuInfoResult(int responseCode, List<Device> deviceList , String json) {
        // Null goes to the parent as the body; the real body is stored in this.json and parsed
        // here only after deviceList is assigned, because response iterates deviceList.
        super(PlatCmd.getAllDevicesSetMenuInfo, 0, responseCode, null);
        this.json = json;
        this.deviceList = deviceList;
        response(json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            try {
                JSONObject obj = new JSONObject(json);
                int code = -1;
                if (obj.has("code")) {
                    code = obj.getInt("code");
                }

                if (code == 0) {
                    responseCode = 0;

                    data = new ArrayList<>();
                    // Ids of devices that are not owned or lack cloud support; server records for
                    // these are skipped.
                    Set<String> ownerSet = new HashSet<>();
                    // Example: device A owned with cloud, device B not owned; records for A, B and
                    // C give data = [A with its record, new C with status "7"], and B's record is
                    // dropped.
                    for(Device device : deviceList){
                        if(device.isOwn && device.isSuportCloud){
                            data.add(new DeviceCloudServiceInfo(device.deviceUid ,device.deviceName, device.isPlatDevOnline()));
                        }
                        else {
                            ownerSet.add(device.deviceUid);
                        }
                    }

                    // A missing "data" key leaves array null, and data then holds only the listed
                    // devices.
                    JSONArray array = null;
                    if(obj.has("data")){
                        array = obj.getJSONArray("data");
                    }

                    if(array != null && array.length() > 0){
                        for(int i = 0; i < array.length(); i++){
                            JSONObject deviceJsonObject = array.getJSONObject(i);

                            CloudSetMenuInfo item = gson.fromJson(deviceJsonObject.toString(), CloudSetMenuInfo.class);

                            String deviceId = item.getDeviceId();

                            // Records with no deviceId or an excluded id are dropped.
                            if(TextUtils.isEmpty(deviceId) || ownerSet.contains(deviceId)){
                                continue;
                            }

                            //去填充到已有的list中

                            DeviceCloudServiceInfo current = null;
                            // Linear search by device id; with n entries and m records this is up
                            // to n times m comparisons.
                            for(DeviceCloudServiceInfo e : data){
                                if(TextUtils.equals(e.getDeviceId(), deviceId)){
                                    current = e;
                                    break;
                                }
                            }

                            // An id not in the device list gets a new entry with only its id set,
                            // and its record's status is overwritten with "7".
                            if(current == null){
                                current = new DeviceCloudServiceInfo();
                                current.setDeviceId(deviceId);
                                data.add(current);
                                item.setStatus("7");
                            }
                            // Records sharing an id are all passed to the same entry, in array
                            // order.
                            current.setCloudSetMenuInfo(item);
                        }

                    }

                }
                else {
                    responseCode = code;
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<DeviceCloudServiceInfo> getData() {
        return data;
    }

}
