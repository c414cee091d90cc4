/*
 * Declares the full set of lock operations the SDK exposes: initialisation, scanning, connecting,
 * binding, opening, user and password management, parameter queries, firmware upgrades and
 * face-device commands. FCBleDeviceSdk and the BleDeviceService it creates both implement this
 * contract. Every method except isLockConnected is void, and most take a callback parameter, which
 * is where any outcome reaches the caller. Many operations share a trio of device model, Bluetooth
 * name and local key, but its position varies between methods. Parameter names here sometimes
 * differ from those in FCBleDeviceSdk, and the values are bound by position.
 */
package com.brabevex.sdk;

import android.content.Context;

import com.brabevex.sdk.ble.ScanCallback;
import com.brabevex.sdk.bean.BatchUserModel;
import com.brabevex.sdk.callback.IAddLockCallback;
import com.brabevex.sdk.callback.IAddLockCardCallback;
import com.brabevex.sdk.callback.IAddLockFingerprintCallback;
import com.brabevex.sdk.callback.IAddLockPasswordCallback;
import com.brabevex.sdk.callback.IAddLockRebindCallback;
import com.brabevex.sdk.callback.IAddLockToPressureCallback;
import com.brabevex.sdk.callback.IBatchOperateCallback;
import com.brabevex.sdk.callback.ICallback;
import com.brabevex.sdk.callback.IFaceDataCallBack;
import com.brabevex.sdk.callback.IInitLockCallback;
import com.brabevex.sdk.callback.ILockUpgradeCallback;
import com.brabevex.sdk.callback.ILockUpgradeTestCallback;
import com.brabevex.sdk.callback.IQueryBleDistanceCallback;
import com.brabevex.sdk.callback.IScanLockCallback;
import com.brabevex.sdk.callback.ITestCallback;

import java.util.List;

/**
 * FCBleDeviceSdk and the BleDeviceService it instantiates are both used through this type. A new
 * method therefore has to be implemented in both, and the facade must forward it.
 */
public interface IFCBleDeviceService {

    /**
     * Five-argument form. Java tells it apart from the nine-argument overload below by argument
     * count alone.
     */
    void bindDevice(String uniqueCode, String lockName, String lockAlias, String gatewayNo, IAddLockCallback addLockCallback);

    /**
     * Nine-argument form with lockName before lockAlias. Both are Strings, so the compiler cannot
     * catch a swap.
     */
    void bindDevice(String version, String lockName, String lockAlias, String slotId, String configStr, String mac, String remark, int appearance, IAddLockCallback addLockCallback);

    /**
     * Same parameter list as the five-argument bindDevice but a separate operation, so callers
     * must pick the method, not just the arguments.
     */
    void bindNBDevice(String uniqueCode, String lockName, String lockAlias, String gatewayNo, IAddLockCallback addLockCallback);

    /**
     * The nine-argument bindDevice list plus networkType as the last value before the callback.
     */
    void bindNBDevice(String version, String lockName, String lockAlias, String slotId, String configStr, String mac, String remark, int appearance, int networkType, IAddLockCallback addLockCallback);

    /**
     * Fifteen parameters. lockAlias comes before lockName here, the reverse of bindDevice.
     */
    void bindLockWithCard(String version, String lockAlias, String lockName, String slotId, String configStr, String mac, String systemType, String hardware, int appearance, int usesCover, int lockType, int power, boolean hasSso, String soft, IAddLockCallback callback);

    /**
     * Twenty parameters. isNb is declared as an int, not a boolean, while hasSso is a boolean.
     */
    void bindLockNoCard(String model, String lockAlias, String lockName, String slotId, String configStr, String mac, String systemType, String mLpaName, String mLcaName, int lockType, int medianDeviceType, int power, int isNb, int appearance, boolean hasSso, int bname, String hardware, String eleVersion, String softVersion, IAddLockCallback callback);

    /**
     * version is an int here, whereas bindLockTest and bindLockTestTow declare it as a String.
     */
    void bindPmsLock(String proId, String deviceCode, String name, String deviceKey, int version, int keyType, String settingCode, int etLockType, int bleName, String modelNumber, String noSdkLockType, String mid, String meq, String overhead, IAddLockCallback callBack);

    /**
     * Replaces bindPmsLock's overhead with pressure and encrypted, and reports through its own
     * callback type.
     */
    void bindLockToPressure(String proId, String deviceCode, String name, String deviceKey, int version, int keyType, String settingCode, int etLockType, int bleName, String modelNumber, String noSdkLockType, String mid, String meq, int pressure, String encrypted, IAddLockToPressureCallback callBack);

    /**
     * Three int test controls, testMode, testTimes and testDelay, sit near the end, just before
     * remarkStr and the callback.
     */
    void bindLockTest(String proId, String deviceCode, String name, String deviceKey, String version, int keyType, int lockType, String settingCode, int etLockType, int bleName, String modelNumber, String encrypted, String mid, String meq, int testMode, int testTimes, int testDelay, String remarkStr, IAddLockRebindCallback callback);

    /**
     * Shares bindLockTest's callback type but takes secondSettingCode and note in place of its
     * mid, meq, testTimes and testDelay.
     */
    void bindLockTestTow(String proId, String deviceCode, String name, String deviceKey, String version, int keyType, int lockType, String settingCode, int etLockType, int bleName, String modelNumber, String remarkStr, String encrypted, String secondSettingCode, int testMode, String note, IAddLockRebindCallback callback);

    /**
     * Reports through ITestCallback instead of ICallback, so its callers use the test-style
     * listener.
     */
    void enterConfigLock(String bluetoothName, String deviceModel, String deviceMac, String localKey, ITestCallback listener);

    /**
     * 蓝牙设备连接
     * @param mDeviceName 设备蓝牙名称
     * @param deviceModel 设备型号
     * @param scanCallback  连接结果回调
     */
    void connectToBluetoothLock(Context context, String mDeviceName, final String deviceModel, ScanCallback scanCallback);


    /**
     * 蓝牙设备连接
     * @param deviceMac 设备MAC地址
     * @param callback  连接结果回调
     */
    void connectLock(String deviceMac, ICallback callback);


    /**
     * Differs from the overload above only in callback type. Java selects between them by the
     * argument's static type, so a bare null cannot be passed.
     */
    void connectLock(String deviceMac, ITestCallback callback);

    /**
     * 开门
     * @param deviceModel 设备型号
     * @param bleName   设备蓝牙名称
     * @param localKey  锁的通信key
     * @param listener  开门结果回调
     */
    void openLock(String deviceModel, String bleName, String localKey, ICallback listener);


    /**
     * Same resolution rule as the connectLock pair: the listener's declared type picks the
     * overload.
     */
    void openLock(String deviceModel, String bleName, String localKey, ITestCallback listener);

    /**
     * The third parameter is an int, unlike the String key arguments of the openLock overloads.
     */
    void openLockWithBleId(String bleName, String deviceModel, int bleId, String localKey, ICallback callback);


    /**
     * Takes no device model, only three Strings and the callback.
     */
    void openLockWithBleKey(String localKey, String bleKey, String mac, ICallback listener);


    /**
     * 断开蓝牙连接
     */
    public void disconnectDevice();


    /**
     * The only method in the contract that returns a value instead of taking a callback.
     */
    boolean isLockConnected();

    /**
     * 修改密码
     * @param listener 修改密码结果回调
     */
    void modifyPassword(String deviceModel, String bluetoothName, String localKey, int lockUserId,
                               String newPassword, long startTime, long endTime, int type, ICallback listener);

    /**
     * 添加临时密码
     * @param listener 添加临时密码结果回调
     */
    void addTemporaryPassword(String deviceModel, String bluetoothName, String localKey,
                                     String odd, long startTime, long endTime, int effectiveNumber,
                                     ICallback listener);

    /**
     * 取回锁上的日志
     * @param listener 取回锁上日志的结果
     */
    void queryLockRecords(String deviceModel, String bluetoothName, String localKey, ICallback listener);


    /**
     * 查询锁上的imei或者imsi
     */
    void queryImeiOrImsi(String deviceModel, String bluetoothName, String localKey, int type, ICallback listener);

    /**
     * 锁参数查询
     */
    void queryLockParams(String deviceModel, String bluetoothName, String localKey, ICallback listener);


    /**
     * 设置锁自定义参数
     */
    void setLockParam(String deviceModel, String name, String localKey, int index , int userMode, ICallback listener);

    /**
     * 用户启用禁用
     */
    void enableUser(String deviceModel, String bluetoothName, String localKey, int userId, boolean operateType, ICallback listener);


    /**
     * 保存酒店id和房间号
     */
    void setApartmentAndRoomId(String deviceModel, String lockApartmentId, String lockRoomId, String bluetoothName, String localKey, ICallback listener);


    /**
     * 修改锁上的蓝牙密码
     */
    void modifyBleKey(String deviceModel, String bleName, String localKey, String newKey, ICallback listener);


    /**
     * 设置动态密码
     */
    void setDynamicKey(String deviceModel, String bluetoothName, String localKey, String netResult, ICallback listener);


    /**
     * 退出配置
     */
    void exitConfig(String bluetoothName, String localKey, String bleName, ICallback callback);

    /**
     * 新锁入网
     */
    void configNetwork(String bluetoothName, String deviceModel,
                       String ssid, String psw, String connectMqtt, String mqttUrl,
                       int mqttPort, ICallback listener);


    /**
     * 恢复出厂设置
     */
    void resetDevice(String bluetoothName, String localKey, String deviceModel, ICallback listener);

    /**
     * 配置锁的音量
     */
    void setDeviceVolume(String bluetoothName, String localKey, String deviceModel, int volume, ICallback listener);

    /**
     * 查询锁用户详情列表
     */
    void queryLockUsers(String deviceModel, String bluetoothName, String localKey, ICallback listener);

    /**
     * 添加用户密码
     */
    void addPasswordUser(String deviceModel, String bluetoothName, String localKey, String lockPassword, int lockPasswordId, long startDate, long endDate, IAddLockPasswordCallback listener);


    /**
     * 添加IC卡
     */
    void addCardUser(String deviceModel, String bluetoothName, String localKey, int userId, long startDate, long endDate, IAddLockCardCallback listener);


    /**
     * Uses the same callback type as addCardUser and addCardByCode.
     */
    void loadCardCode(String deviceModel, String bluetoothName, String localKey, IAddLockCardCallback listener);


    /**
     * 按卡号添加IC卡
     */
    void addCardByCode(String deviceModel, String bluetoothName, String localKey, String cardCode, int lockCardId, long startDate, long endDate, IAddLockCardCallback listener);


    /**
     * 添加指纹
     */
    void addFingerprintUser(String deviceModel, String bluetoothName, String localKey, int deviceId, long startDate, long endDate, IAddLockFingerprintCallback listener);

    /**
     * 添加身份证
     */
    void addIDCardUser(String deviceModel, String bluetoothName, String localKey, long startDate, long endDate, IAddLockCardCallback listener);

    /**
     * 删除单个用户
     */
    void deleteUserById(String deviceModel, String bluetoothName, String localKey, int delID, ICallback listener);


    /**
     * 根据type 删除用户
     */
    void deleteUsersByType(String deviceModel, String bluetoothName, String localKey, int type, ICallback listener);

    /**
     * 根据type 取消正在进行的指令
     */
    void cancelOperateByType(String deviceModel, String bluetoothName, String localKey, int type, ICallback listener);



    /**
     * 固件升级
     */
    void upgradeLockFirmware(String bluetoothName, String localKey, String deviceModel, String path, String bleName, ILockUpgradeCallback listener);


    /**
     * 固件升级测试版本
     */
    void upgradeLockFirmwareTest(String bluetoothName, String localKey, String deviceModel, String path, String bleName, ILockUpgradeTestCallback listener);


    /**
     * Same parameter shape and callback type as upgradeLockFirmwareTest, except that the fifth
     * String is named version rather than bleName.
     */
    void mutUpgradeLockFirmware(String bluetoothName, String localKey, String deviceModel, String path, String version,
                                      ILockUpgradeTestCallback listener);


    /**
     * 指纹模块升级
     */
    void upgradeLockFingerprint(String bluetoothName, String ENCode, String path, ILockUpgradeCallback listener);

    /**
     * 批量删除用户
     */
    void batchDeleteUsers(String deviceModel,  String bluetoothName, String localKey, List<BatchUserModel> mSelectBatch, IBatchOperateCallback listener);

    /**
     * 批量修改用户开始时间 结束时间
     */
    void batchModifyUsersTime(String deviceModel, String bluetoothName, String localKey, long startDate, long endDate, List<BatchUserModel> mSelectBatch, IBatchOperateCallback listener);

    /**
     * 批量启用禁用用户
     */
    void batchEnableUsers(String deviceModel, String bluetoothName, String localKey, boolean enable, List<BatchUserModel> mSelectBatch, IBatchOperateCallback listener);

    /**
     * Here the fourth parameter is named type and is a String; FCBleDeviceSdk passes its own
     * fourth argument, localKey, into this position.
     */
    void syncLockTask(String deviceModel, String bluetoothName, String localKey, String type, ICallback listener);


    /**
     * The boolean is the only non-String value before the callback.
     */
    void lockFunDetect(String mDeviceName, String lockdeviceModel, String mac, boolean isClick, IInitLockCallback mListener);


    /**
     * Shares the first three parameters of lockFunDetect and lockFactoryTest but reports through
     * IQueryBleDistanceCallback.
     */
    void lockQueryBleGateway(String mDeviceName, String lockdeviceModel, String mac, IQueryBleDistanceCallback callback);



    /**
     * Same three leading Strings as lockQueryBleGateway, reporting through a plain ICallback.
     */
    void lockFactoryTest(String mDeviceName, String lockdeviceModel, String mac, ICallback mTestListener);


    /**
     * Seven Strings before the callback. deviceModel and bluetoothName come last, unlike most lock
     * commands, which put them first.
     */
    void setLockTriple(String building, String unit, String roomId, String phone, String deviceIds, String deviceModel, String bluetoothName, ICallback listener);



    /**
     * Takes one String code and a callback, with no model or key.
     */
    void startConnectFaceDevice(String m_code, ICallback listener);
    /**
     * Takes the face data as a raw byte array, with no device arguments.
     */
    void sendFaceDataToLock(byte[] facekey, IFaceDataCallBack callBack);

    /**
     * Takes only a callback, with no device or key arguments; testWorkPower below has the same
     * shape.
     */
    void testStandbyPower(IFaceDataCallBack callBack);
    void testWorkPower(IFaceDataCallBack callBack);
    /**
     * Takes the listener before the time limit, the reverse of most methods, where the callback
     * comes last.
     */
    void startBluetoothScan(IScanLockCallback listener, int timeLimit);
    /**
     * Takes no arguments and is the counterpart to startBluetoothScan.
     */
    void stopScan();
    /**
     * Declared last, but FCBleDeviceSdk's version passes the Context both to the delegate and to
     * FileUtil.
     */
    void init(Context context);
}
