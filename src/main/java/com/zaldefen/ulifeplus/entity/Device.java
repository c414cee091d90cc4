/*
 * Holds one device's platform-list data, its DevCap and its sub-devices, and builds up to two
 * connections on demand. getConnection uses the stored connection type and getTcpConnection uses
 * TCP, and both take streamUser, the current stream password and the push flag as they are at
 * creation. release drops both, so the next get builds a fresh connection with current values. The
 * full-duplex choice, use counts and highlight switch live in SharedPreferences keyed by device
 * id, and the use counts also order device lists through compareTo.
 */
package com.zaldefen.ulifeplus.entity;

import com.obravia.platform.api.domain.DevVideoQuality;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.response.GetDeviceListResponse;
import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.UlifeConnection;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ConnType;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 用户的一台设备：平台设备列表里的属性、能力（DevCap）、子设备，以及到设备的连接。
 * 连接按连接方式（P2P/TUTK）建立；TCP 连接另建一条，打开 getTcpConnectEnable 的界面才用它。
 */
public class Device implements Comparable<Device> {

    public String deviceUid;
    public String deviceName;
    public int deviceType;
    /** 平台状态：1 在线，2 在线（休眠），其他离线 */
    public int deviceStatus;
    public boolean isOwn;
    public boolean isPackageDevice;
    public String deviceSfwVer;
    public String deviceHdwVer;
    public String deviceHdType;
    public String streamUser;
    public String streamPassword;
    public int saleType;
    public int useStatus;
    public int expireHours;
    public String accessoriesCategory;
    public String accessoriesUrl;
    public String linkDevice;
    public int matchType;
    public int productType;
    public int createChn;
    public int subScreen;
    public boolean isMultiSplit;
    /**
     * This is a synchronized list, but iteration still needs the list's own lock, which
     * saveSubDeviceList and findSubDeviceByChannel take.
     */
    public List<SubDevice> subDevList = Collections.synchronizedList(new ArrayList<SubDevice>());
    public int OSS_TYPE;
    public int aiSupportType;
    public int battery = -1;
    public int charging;
    public String btAddress;
    public String btWifiDeviceId;
    public String btWifiMac;
    public int cloudStatus;
    public boolean hasDevNewUpdate;
    public QueryVersionInfo versionInfo;
    public boolean isSuport2p4G;
    public boolean isSuport5G;
    public boolean isSuportCloud;
    public boolean isSupportOldTF;
    public boolean isSupportTF;
    public int lowpowerSwitch;
    public Map<Integer, Integer> pinPortStatusMap;
    public int sdCardStatus;
    public boolean supportMFMotion;
    public List<DevVideoQuality> videoQualityList = new ArrayList<>();
    public int videoStreamBitRate;

    private DevCap mDevCap;
    private ConnType mConnType;
    private GetDeviceListResponse.Cap mCap;
    private Connection mConnection;
    private Connection mTcpConnection;
    private boolean mPlatDevOnline;
    private boolean mTcpConnectEnable;
    /**
     * Read only when a connection is created; changing it later does not reach an existing
     * connection.
     */
    private boolean mPushMsgOpen = true;
    /**
     * Starts at 1, so a new device counts as camera on until setCamSwitchStatus says otherwise.
     */
    private int camSwitchStatus = 1;
    private int talkTypeSupported;
    private int quality;
    private int linkPlayTime;
    private int refreshDownloadTime;
    private String streamPsw;
    private String day;
    private String endTime;
    private String iccId;

    /** 各设备是否打开全双工对讲，按设备ID */
    private static final Map<String, Boolean> sFullDuplex = new HashMap<>();

    public Device(String deviceUid, String devCap, ConnType connType, GetDeviceListResponse.Cap cap) {
        this(deviceUid, devCap, connType, cap, 0);
    }

    public Device(String deviceUid, String devCap, ConnType connType, GetDeviceListResponse.Cap cap, int matchType) {
        this.deviceUid = deviceUid;
        // Null means P2P, so getConnection never passes a null type on.
        this.mConnType = connType == null ? ConnType.TYPE_P2P : connType;
        this.mCap = cap;
        this.matchType = matchType;
        this.mDevCap = new DevCap(devCap, cap);
        // These two are copied once here; updateDevCap swaps mDevCap but leaves isSupportTF and
        // isSuportCloud as they were.
        this.isSupportTF = mDevCap.hasSdCard;
        this.isSuportCloud = mDevCap.isSupportCloud;
    }

    public DevCap getDevCap() {
        return mDevCap;
    }

    public void updateDevCap(DevCap devCap) {
        if (devCap != null) {
            // A null argument is ignored, and the previous capabilities are kept.
            mDevCap = devCap;
        }
    }

    public ConnType getConnType() {
        return mConnType;
    }

    public void setConnType(ConnType connType) {
        mConnType = connType;
        // An existing GosConnection is switched too; any other connection class, and the TCP
        // connection, keep their type until rebuilt.
        if (mConnection instanceof GosConnection) {
            ((GosConnection) mConnection).setConnType(connType);
        }
    }

    /** 到设备的连接（第一次用时创建，不连接） */
    public synchronized Connection getConnection() {
        if (mConnection == null) {
            // Built lazily under the instance lock, so concurrent callers share one object.
            // streamUser and getStreamPsw are read at this point, so a later setStreamPsw takes
            // effect only after release.
            mConnection = new UlifeConnection(deviceUid, streamUser, getStreamPsw(), mConnType, mPushMsgOpen);
        }
        return mConnection;
    }

    /** TCP 方式的连接，P2P 之外的另一条 */
    public synchronized Connection getTcpConnection() {
        if (mTcpConnection == null) {
            mTcpConnection = new UlifeConnection(deviceUid, streamUser, getStreamPsw(), ConnType.TYPE_TCP, mPushMsgOpen);
        }
        return mTcpConnection;
    }

    /** 连接设备（通道 0），平台离线时不连 */
    public void doConnect() {
        // This method is not synchronized itself; getConnection's lock gives one connection
        // object, and connect(0) is skipped when that connection already reports connected.
        Connection connection = getConnection();
        if (!connection.isConnected()) {
            connection.connect(0);
        }
    }

    /** 断开并丢掉连接 */
    public synchronized void release() {
        if (mConnection != null) {
            // Both connections are nulled under the same lock getConnection uses, so the next call
            // builds a new connection with the current settings.
            mConnection.release();
            mConnection = null;
        }
        if (mTcpConnection != null) {
            mTcpConnection.release();
            mTcpConnection = null;
        }
    }

    public boolean isPlatDevOnline() {
        return mPlatDevOnline;
    }

    public void setPlatDevOnline(boolean online) {
        mPlatDevOnline = online;
    }

    public boolean getTcpConnectEnable() {
        return mTcpConnectEnable;
    }

    public void setTcpConnectEnable(boolean enable) {
        mTcpConnectEnable = enable;
    }

    public void setPushMsgOpen(boolean open) {
        mPushMsgOpen = open;
    }

    public void setPushMsgOpen(Boolean open) {
        // null counts as closed; a primitive boolean argument picks the other overload.
        mPushMsgOpen = open != null && open;
    }

    /** 摄像头开关：1 开，0 关 */
    public int getCamSwitchStatus() {
        return camSwitchStatus;
    }

    public void setCamSwitchStatus(int camSwitchStatus) {
        this.camSwitchStatus = camSwitchStatus;
    }

    public int getTalkTypeSupported() {
        return talkTypeSupported;
    }

    public void setTalkTypeSupported(int talkTypeSupported) {
        this.talkTypeSupported = talkTypeSupported;
    }

    /** 支持全双工对讲（对讲类型 2） */
    public boolean isSupportFullDuplex() {
        // 2 is the full-duplex talk type; any other value, including 0 when the type was never
        // set, returns false.
        return talkTypeSupported == 2;
    }

    public boolean isOpenFullDuplex() {
        // The static map works as an in-memory layer over SharedPreferences; a value found only in
        // preferences is returned but not put into the map.
        Boolean open = sFullDuplex.get(deviceUid);
        if (open == null) {
            open = SharedPreferencesUtil.getBoolean("FULL_DUPLEX" + deviceUid, false);
        }
        return open;
    }

    public static void setFullDuplex(String deviceUid, boolean open) {
        sFullDuplex.put(deviceUid, open);
        // Written to both the map and preferences, so the choice holds for every Device with this
        // id and also after a restart.
        SharedPreferencesUtil.putBoolean("FULL_DUPLEX" + deviceUid, open);
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getLinkPlayTime() {
        return linkPlayTime;
    }

    public void setLinkPlayTime(int linkPlayTime) {
        this.linkPlayTime = linkPlayTime;
    }

    public int getRefreshDownloadTime() {
        return refreshDownloadTime;
    }

    public void setRefreshDownloadTime(int refreshDownloadTime) {
        this.refreshDownloadTime = refreshDownloadTime;
    }

    /** 看视频的密码：设过的，否则平台给的 streamPassword */
    public String getStreamPsw() {
        return streamPsw != null ? streamPsw : streamPassword;
    }

    public void setStreamPsw(String streamPsw) {
        this.streamPsw = streamPsw;
    }

    /** 云存储天数 */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /** 云存储到期时间（秒） */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIccId() {
        return iccId;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    /** 手机时区相对 UTC 的秒数，播放录像时发给设备 */
    public int getPTimeZone() {
        // getOffset at the current instant includes daylight saving: UTC+8 gives 28800 and UTC-5
        // gives -18000.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /** 校对设备时间用的时区（小时） */
    public int getVerifyTimezone() {
        // Integer division truncates toward zero: UTC+5:30 (19800 s) gives 5, and UTC-3:30 (-12600
        // s) gives -3.
        return getPTimeZone() / 3600;
    }

    /** 精彩时刻（当天的精彩录像） */
    public boolean isWonderfulSwitch() {
        return SharedPreferencesUtil.getBoolean("WONDERFUL_SWITCH" + deviceUid, false);
    }

    /** 记一次使用，设备列表按使用次数排序 */
    public void refreshFrequencyOfUse() {
        String key = "FREQUENCY_OF_USE" + deviceUid;
        // A read-modify-write on the stored count; the first use stores 1.
        SharedPreferencesUtil.putInt(key, SharedPreferencesUtil.getInt(key, 0) + 1);
    }

    /** 设备列表的顺序：用得多的在前，次数一样的保持原来的顺序 */
    @Override
    public int compareTo(Device other) {
        // The other device's count comes first, so larger counts sort first. With A used 5 times
        // and B twice, A.compareTo(B) is compare(2, 5) = -1, so A comes before B. The counts are
        // read from preferences on every comparison.
        return Integer.compare(SharedPreferencesUtil.getInt("FREQUENCY_OF_USE" + other.deviceUid, 0),
                SharedPreferencesUtil.getInt("FREQUENCY_OF_USE" + deviceUid, 0));
    }

    public boolean subDeviceListIsNotEmpty() {
        return subDevList != null && !subDevList.isEmpty();
    }

    /** 平台给的子设备列表换掉原来的 */
    public void saveSubDeviceList(List<SubDevice> subDevices) {
        synchronized (subDevList) {
            // The same list object is refilled under its lock, so holders of subDevList see the
            // new contents and no locked reader sees it half-filled.
            subDevList.clear();
            // A null argument just empties the sub-device list.
            if (subDevices != null) {
                subDevList.addAll(subDevices);
            }
        }
    }

    /** 平台推来的子设备状态：1、2 在线，其他离线 */
    public void updateSubDeviceStatus(List<DeviceStatus.SubDevStatus> statusList) {
        // The null check sits in the loop condition, so a null list does nothing; statuses for
        // channels that have no sub-device are skipped.
        for (int i = 0; statusList != null && i < statusList.size(); i++) {
            DeviceStatus.SubDevStatus status = statusList.get(i);
            SubDevice sub = findSubDeviceByChannel(status.chanNum);
            if (sub != null) {
                sub.isOnline = status.status == 1 || status.status == 2;
            }
        }
    }

    public SubDevice findSubDeviceByChannel(int chnNum) {
        if (subDevList == null) {
            return null;
        }
        synchronized (subDevList) {
            for (SubDevice sub : subDevList) {
                // Returns the first sub-device on that channel, or null when none matches.
                if (sub.chnNum == chnNum) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** NVR、门铃等的子设备（通道） */
    public static class SubDevice {
        public String devId;
        public String subId;
        public String subDevName;
        public int chnNum;
        public boolean isOnline;
    }
}
