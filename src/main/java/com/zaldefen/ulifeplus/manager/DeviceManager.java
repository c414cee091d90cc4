/*
 * Keeps the process-wide device list in one instance and merges each fresh list into it, so
 * existing Device objects survive refreshes. A separate photo-device list answers online checks.
 * Per-device push and channel settings live in shared preferences, under keys built from the
 * current user name; the push keys also include the server. saveDevice and deleteDevice reset the
 * push key when a device leaves. After merging, saveDevice loads the push flags into every device.
 */
package com.zaldefen.ulifeplus.manager;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.result.SelectDeviceResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceManager {
    /**
     * Created eagerly at class load, and the private constructor keeps it the only instance.
     */
    private static DeviceManager MANAGER = new DeviceManager();

    public static DeviceManager getInstance() {
        return MANAGER;
    }

    private DeviceManager() {
    }

    /**
     * Device objects here are updated in place across refreshes (see saveDevice), so references
     * held elsewhere stay current.
     */
    private List<Device> deviceList = Collections.synchronizedList(new ArrayList<Device>());
    //vPhoto 设备列表
    private List<SelectDeviceResult.Data> photoDeviceList = Collections.synchronizedList(new ArrayList<SelectDeviceResult.Data>());

    public synchronized Device findDeviceById(String uid) {
        for (Device dev : deviceList) {
            if (TextUtils.equals(uid, dev.deviceUid)) {
                return dev;
            }
        }
        return null;
    }

    /**
     * Returns a sub-device only from a multi-split device with a non-empty sub list. A matching
     * uid that fails that check is skipped and the scan goes on. Null comes back when no channel
     * number matches.
     */
    public synchronized Device.SubDevice findSubDevice(String uid, int chnNum) {
        for (Device dev : deviceList) {
            if (TextUtils.equals(uid, dev.deviceUid)) {
                if (!dev.isMultiSplit || !dev.subDeviceListIsNotEmpty()) {
                    continue;
                }

                for (Device.SubDevice subDev : dev.subDevList) {
                    if (subDev.chnNum == chnNum) {
                        return subDev;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh list of uids in list order; changing it does not affect the managed list.
     */
    public synchronized List<String> findDeviceId() {
        List<String> deviceIds = new ArrayList<>();
        for (Device dev : deviceList) {
            deviceIds.add(dev.deviceUid);
        }
        return deviceIds;
    }

    /**
     * Get VPhoto Device List
     */
    public List<SelectDeviceResult.Data> getPhotoDeviceList() {
        return photoDeviceList;
    }

    /**
     * Set VPhoto Device List
     *
     * @param pDeviceList
     */
    public void setPhotoDeviceList(List<SelectDeviceResult.Data> pDeviceList) {
        // Replaces the held reference with the caller's list, so later reads see exactly that list
        // object.
        photoDeviceList = pDeviceList;
    }


    /**
     * Decides from the first photo entry whose device id equals uid. It returns true only when
     * that entry's online value is 1, and false for any other value or when no entry matches.
     */
    public boolean isOnline(String uid) {
        for (SelectDeviceResult.Data item : photoDeviceList) {
            if (uid.equals(item.getDevice_id())) {
                if (item.getOnline() == 1){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Matches uid against each device's linkDevice, not its own uid. On the first match it records
     * that device's uid in AddDeviceInfo before returning true.
     */
    public synchronized boolean isBindDevice(String uid) {
        for (Device dev : deviceList) {
            if (TextUtils.equals(uid, dev.linkDevice)) {
                AddDeviceInfo.getInfo().devVPhotoUid = dev.deviceUid;
                return true;
            }
        }
        return false;
    }

    /**
     * Expects strCamera to be present in the device list; the found Device is changed in place.
     */
    public void setVPhotoPackage(String strCamera, String strVDevice) {
        Device dev = findDeviceById(strCamera);
        dev.linkDevice = strVDevice;
    }

    /**
     * Returns the live list itself, so callers see later merges and deletions.
     */
    public synchronized List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Merges in place and changes the caller's list. For old [A,B] and new [B2,C]: A is dropped, B
     * takes B2's fields, B2 is removed from newDeviceList, and C is appended, giving [B,C].
     */
    public synchronized List<Device> saveDevice(List<Device> newDeviceList) {
        for (Iterator<Device> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Device oldDev = iterator.next();

            Device newDev = null;
            boolean isFind = false;
            for (Device dev : newDeviceList) {
                if (!TextUtils.equals(dev.deviceUid, oldDev.deviceUid)) {
                    continue;
                }
                oldDev.deviceName = dev.deviceName;
                oldDev.streamUser = dev.streamUser;
                oldDev.streamPassword = dev.streamPassword;
                oldDev.matchType = dev.matchType;
                oldDev.OSS_TYPE = dev.OSS_TYPE;
                oldDev.productType = dev.productType;
                oldDev.linkDevice = dev.linkDevice;
                oldDev.useStatus = dev.useStatus;
                oldDev.saleType = dev.saleType;
                oldDev.expireHours = dev.expireHours;
                oldDev.setConnType(dev.getConnType());
                oldDev.isOwn = dev.isOwn;
                oldDev.deviceSfwVer = dev.deviceSfwVer;
                oldDev.deviceHdwVer = dev.deviceHdwVer;
                oldDev.deviceHdType = dev.deviceHdType;
                oldDev.setTalkTypeSupported(dev.getTalkTypeSupported());
                oldDev.isSuportCloud = dev.isSuportCloud;
                oldDev.isSupportTF = dev.isSupportTF;
                oldDev.isMultiSplit = dev.isMultiSplit;
                oldDev.btWifiMac = dev.btWifiMac;
                oldDev.btWifiDeviceId = dev.btWifiDeviceId;
                oldDev.deviceStatus = dev.deviceStatus;
                oldDev.accessoriesCategory = dev.accessoriesCategory;
                oldDev.accessoriesUrl = dev.accessoriesUrl;
                // The platform-online flag is true only for status 1 or 2.
                oldDev.setPlatDevOnline(dev.deviceStatus == 1 || dev.deviceStatus == 2);

                oldDev.updateDevCap(dev.getDevCap());


                isFind = true;
                newDev = dev;
                break;
            }
            // A device missing from the new list has its push key reset to true and its connection
            // released before it is removed from the list.
            if (!isFind) {
                updatePushEnable(oldDev.deviceUid, true);
                oldDev.getConnection().release();
                iterator.remove();
            } else {
                // Removing the matched entry leaves only unseen devices in newDeviceList for the
                // addAll below.
                newDeviceList.remove(newDev);
            }
        }
        deviceList.addAll(newDeviceList);

        // Runs after the merge, so appended devices also have getConnection called and their push
        // flag loaded from preferences.
        for (Device dev : deviceList) {
            dev.getConnection();
            boolean pushEnable = isPushEnable(dev.deviceUid);
            dev.setPushMsgOpen(pushEnable);
        }
        return deviceList;
    }

    /**
     * 返回是否开启推送
     * @param devId 设备ID
     * @return 如果开启推送
     */
    public static boolean isPushEnable(String devId) {
        // A device with no stored key counts as enabled.
        return SharedPreferencesUtil.getBoolean(getPushTag(devId), true);
    }

    /**
     * 保存是否开启推送
     * @param devId 设备ID
     * @param enable 是否开启推送
     */
    public static void updatePushEnable(String devId, boolean enable) {
        SharedPreferencesUtil.putBoolean(getPushTag(devId), enable);
    }

    /**
     * With a user record, the prefix is the user name plus the current server. Otherwise it comes
     * from the stored name and server type, and a missing value appears as the text null. For user
     * u1, server s1 and device d1 the key is "u1_s1PUSH:d1".
     */
    private static String getPushTag(String devId) {
        UserInfo info = UlifeplusApp.app.userInfo;
        String tag ;
        if (info != null) {
            tag = info.userName + "_" + ConfigManager.getInstance().getCurServer();
        } else {
            tag = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, null) + "_" + SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
        }
        return tag + "PUSH:" + devId;
    }


    /**
     * Falls back to DEFAULT_USER_NAME and is not keyed by server, for example "zaldefenCHN:abc".
     */
    private String getChnTag(String devId) {
        UserInfo info = UlifeplusApp.app.userInfo;
        String tag ;
        if (info == null) {
            tag = UserInfo.DEFAULT_USER_NAME;
        } else {
            tag = info.userName;
        }
        return tag + "CHN:" + devId;
    }
    /**
     * Removing null from the list is permitted. For a real device, the push key is reset and the
     * connection's push turned off before the connection is released.
     */
    public synchronized void deleteDevice(Device device) {
        deviceList.remove(device);
        if (device != null) {
            updatePushEnable(device.deviceUid, true);
            device.getConnection().setPushEnable(false);
            device.getConnection().release();
        }
    }

    /**
     * Stores createChn under the channel key, so it is kept per user and device; a null device
     * does nothing.
     */
    public void updateCreateChn(Device newDev) {
        if (newDev != null) {
            SharedPreferencesUtil.putInt(getChnTag(newDev.deviceUid), newDev.createChn);
        }
    }

    /**
     * 清除所有设备
     */
    public synchronized void clearDeviceList() {
        // Only the in-memory list is cleared; connections and stored push and channel keys are
        // left untouched.
        deviceList.clear();
    }
}
