/*
 * Gives apps one process-wide entry point to the lock SDK. Callers get the object from
 * getSingleInstance, whose first call also creates the BleDeviceService that does the actual work.
 * Every public operation passes its arguments unchanged, in the order received, to that delegate.
 * Only isLockConnected hands a value back; the other operations are void and leave any outcome to
 * the callback the caller supplies. init is the only method that adds a step of its own: it hands
 * the Context to FileUtil after the delegate. The delegate sits in a static field, so every caller
 * shares the same one.
 */
package com.brabevex.sdk;

import android.content.Context;

import com.brabevex.sdk.bind.BleDeviceService;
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
import com.brabevex.sdk.util.FileUtil;

import java.util.List;

/**
 * Implements the interface by composition instead of doing Bluetooth work itself, so behaviour
 * changes belong in the delegate. Any method added to IFCBleDeviceService needs a matching
 * forwarding method here that passes each argument in the same position.
 */
public class FCBleDeviceSdk implements IFCBleDeviceService {

    /**
     * Volatile so that a thread reading a non-null value at the unlocked first check in
     * getSingleInstance sees a fully constructed object.
     */
    private static volatile FCBleDeviceSdk bleDeviceSdk;
    /**
     * The delegate that every forwarding method calls. It is assigned once, inside the same locked
     * block that creates the singleton, and this class never reassigns it.
     */
    private static IFCBleDeviceService bleDeviceServiceImpl;

    /**
     * Private, so getSingleInstance is the only way to obtain an instance, and the facade and its
     * delegate stay one-to-one.
     */
    private FCBleDeviceSdk() {}

    /**
     * Double-checked locking: the first call builds both the facade and its delegate, and later
     * calls return the stored facade without taking the lock. Example: two threads call at once
     * and both see null at the outer check. One enters the lock and builds both objects. The other
     * then finds a non-null value at the inner check and creates nothing.
     */
    public static FCBleDeviceSdk getSingleInstance() {
        // Unlocked fast path; once the instance exists, callers never contend for the class lock.
        if (bleDeviceSdk == null) {
            synchronized (FCBleDeviceSdk.class) {
                // Checked again under the lock because another thread may have finished creating
                // the instance between the outer check and acquiring the lock. Without this check
                // a second facade and a second delegate would replace the first.
                if (bleDeviceSdk == null) {
                    bleDeviceSdk = new FCBleDeviceSdk();
                    // The delegate is created here and nowhere else, so however often
                    // getSingleInstance runs, there is one BleDeviceService per loaded class.
                    bleDeviceServiceImpl = new BleDeviceService();
                }
            }
        }
        return bleDeviceSdk;
    }

    /**
     * Passes the Context to the delegate first and to FileUtil second. If the delegate's init
     * throws, the exception propagates and FileUtil.init is skipped.
     */
    @Override
    public void init(Context context) {
        bleDeviceServiceImpl.init(context);
        FileUtil.init(context);
    }

    /**
     * Five-argument overload, chosen over the nine-argument one purely by argument count. Each
     * forwards to the delegate's overload of the same arity.
     */
    @Override
    public void bindDevice(String uniqueCode, String lockName, String lockAlias, String gatewayNo, IAddLockCallback addLockCallback) {
        bleDeviceServiceImpl.bindDevice(uniqueCode, lockName, lockAlias, gatewayNo, addLockCallback);
    }

    /**
     * Arguments reach the delegate by position. lockName comes before lockAlias here, the reverse
     * of bindLockWithCard and bindLockNoCard. Because both are Strings, swapping them still
     * compiles.
     */
    @Override
    public void bindDevice(String version, String lockName, String lockAlias, String slotId, String configStr, String mac, String remark, int appearance, IAddLockCallback addLockCallback) {
        bleDeviceServiceImpl.bindDevice(version, lockName, lockAlias, slotId, configStr, mac, remark, appearance, addLockCallback);
    }

    @Override
    public void bindNBDevice(String uniqueCode, String lockName, String lockAlias, String gatewayNo, IAddLockCallback addLockCallback) {
        bleDeviceServiceImpl.bindNBDevice(uniqueCode, lockName, lockAlias, gatewayNo, addLockCallback);
    }

    /**
     * Same shape as the nine-argument bindDevice plus networkType, which sits just before the
     * callback.
     */
    @Override
    public void bindNBDevice(String version, String lockName, String lockAlias, String slotId, String configStr, String mac, String remark, int appearance, int networkType, IAddLockCallback addLockCallback) {
        bleDeviceServiceImpl.bindNBDevice(version, lockName, lockAlias, slotId, configStr, mac, remark, appearance, networkType, addLockCallback);
    }

    /**
     * Fifteen arguments, forwarded in order. lockAlias precedes lockName here, unlike bindDevice,
     * so callers moving between the two must reorder.
     */
    @Override
    public void bindLockWithCard(String version, String lockAlias, String lockName, String slotId, String configStr, String mac, String systemType, String hardware, int appearance, int usesCover, int lockType, int power, boolean hasSso, String soft, IAddLockCallback callback) {
        bleDeviceServiceImpl.bindLockWithCard(version, lockAlias, lockName, slotId, configStr, mac, systemType, hardware, appearance, usesCover, lockType, power, hasSso, soft, callback);
    }

    /**
     * Twenty arguments, forwarded unchanged. isNb is an int while hasSso is a boolean; this layer
     * neither converts nor checks either value.
     */
    @Override
    public void bindLockNoCard(String model, String lockAlias, String lockName, String slotId, String configStr, String mac, String systemType, String mLpaName, String mLcaName, int lockType, int medianDeviceType, int power, int isNb, int appearance, boolean hasSso, int bname, String hardware, String eleVersion, String softVersion, IAddLockCallback callback) {
        bleDeviceServiceImpl.bindLockNoCard(model, lockAlias, lockName, slotId, configStr, mac, systemType, mLpaName, mLcaName, lockType, medianDeviceType, power, isNb, appearance, hasSso, bname, hardware, eleVersion, softVersion, callback);
    }

    /**
     * version is an int here but a String in bindLockTest and bindLockTestTow. Callers must match
     * each signature, because this layer does no conversion.
     */
    @Override
    public void bindPmsLock(String proId, String deviceCode, String name, String deviceKey, int version, int keyType, String settingCode, int etLockType, int bleName, String modelNumber, String noSdkLockType, String mid, String meq, String overhead, IAddLockCallback callBack) {
        bleDeviceServiceImpl.bindPmsLock(proId, deviceCode, name, deviceKey, version, keyType, settingCode, etLockType, bleName, modelNumber, noSdkLockType, mid, meq, overhead, callBack);
    }

    /**
     * Differs from bindPmsLock by taking pressure and encrypted where bindPmsLock takes overhead,
     * and by reporting through IAddLockToPressureCallback instead of IAddLockCallback.
     */
    @Override
    public void bindLockToPressure(String proId, String deviceCode, String name, String deviceKey, int version, int keyType, String settingCode, int etLockType, int bleName, String modelNumber, String noSdkLockType, String mid, String meq, int pressure, String encrypted, IAddLockToPressureCallback callBack) {
        bleDeviceServiceImpl.bindLockToPressure(proId, deviceCode, name, deviceKey, version, keyType, settingCode, etLockType, bleName, modelNumber, noSdkLockType, mid, meq, pressure, encrypted, callBack);
    }

    /**
     * testMode, testTimes and testDelay are plain ints passed straight through, with no range or
     * zero check in this layer.
     */
    @Override
    public void bindLockTest(String proId, String deviceCode, String name, String deviceKey, String version, int keyType, int lockType, String settingCode, int etLockType, int bleName, String modelNumber, String encrypted, String mid, String meq, int testMode, int testTimes, int testDelay, String remarkStr, IAddLockRebindCallback callback) {
        bleDeviceServiceImpl.bindLockTest(proId, deviceCode, name, deviceKey, version, keyType, lockType, settingCode, etLockType, bleName, modelNumber, encrypted, mid, meq, testMode, testTimes, testDelay, remarkStr, callback);
    }

    /**
     * Shares bindLockTest's leading parameters and callback type. It adds secondSettingCode and
     * note and drops mid, meq, testTimes and testDelay.
     */
    @Override
    public void bindLockTestTow(String proId, String deviceCode, String name, String deviceKey, String version, int keyType, int lockType, String settingCode, int etLockType, int bleName, String modelNumber, String remarkStr, String encrypted, String secondSettingCode, int testMode, String note, IAddLockRebindCallback callback) {
        bleDeviceServiceImpl.bindLockTestTow(proId, deviceCode, name, deviceKey, version, keyType, lockType, settingCode, etLockType, bleName, modelNumber, remarkStr, encrypted, secondSettingCode, testMode, note, callback);
    }

    @Override
    public void enterConfigLock(String bluetoothName, String deviceModel, String deviceMac, String localKey, ITestCallback listener) {
        bleDeviceServiceImpl.enterConfigLock(bluetoothName, deviceModel, deviceMac, localKey, listener);
    }

    /**
     * The names at these positions differ from the interface, which lists deviceModel, ssid and
     * psw as the second to fourth parameters. Values travel by position, so the delegate's own
     * order decides what each one means.
     */
    @Override
    public void configNetwork(String bluetoothName, String w_ssid, String w_password, String deviceModel, String connectMqtt, String mqttUrl, int mqttPort, ICallback listener) {
        bleDeviceServiceImpl.configNetwork(bluetoothName, w_ssid, w_password, deviceModel, connectMqtt, mqttUrl, mqttPort, listener);
    }

    @Override
    public void resetDevice(String mac, String localKey, String deviceModel, ICallback listener) {
        bleDeviceServiceImpl.resetDevice(mac, localKey, deviceModel, listener);
    }

    @Override
    public void setDeviceVolume(String type, String mac, String localKey, int volume, ICallback listener) {
        bleDeviceServiceImpl.setDeviceVolume(type, mac, localKey, volume, listener);
    }

    @Override
    public void queryLockUsers(String deviceModel, String bluetoothName, String localKey, ICallback listener) {
        bleDeviceServiceImpl.queryLockUsers(deviceModel, bluetoothName, localKey, listener);
    }

    @Override
    public void addPasswordUser(String deviceModel, String bluetoothName, String localKey, String password, int nextId, long startTime, long lastTime, IAddLockPasswordCallback listener) {
        bleDeviceServiceImpl.addPasswordUser(deviceModel, bluetoothName, localKey, password, nextId, startTime, lastTime, listener);
    }

    @Override
    public void addCardUser(String deviceModel, String bluetoothName, String localKey, int nextId, long startTime, long lastTime, IAddLockCardCallback listener) {
        bleDeviceServiceImpl.addCardUser(deviceModel, bluetoothName, localKey, nextId, startTime, lastTime, listener);
    }

    @Override
    public void addCardByCode(String deviceModel, String bluetoothName, String localKey, String cardCode, int nextId, long startTime, long lastTime, IAddLockCardCallback listener) {
        bleDeviceServiceImpl.addCardByCode(deviceModel, bluetoothName, localKey, cardCode, nextId, startTime, lastTime, listener);
    }

    @Override
    public void addFingerprintUser(String deviceModel, String bluetoothName, String localKey, int nextId, long startTime, long lastTime, IAddLockFingerprintCallback listener) {
        bleDeviceServiceImpl.addFingerprintUser(deviceModel, bluetoothName, localKey, nextId, startTime, lastTime, listener);
    }

    @Override
    public void deleteUserById(String deviceModel, String bluetoothName, String localKey, int delID, ICallback listener) {
        bleDeviceServiceImpl.deleteUserById(deviceModel, bluetoothName, localKey, delID, listener);
    }

    @Override
    public void deleteUsersByType(String deviceModel, String bluetoothName, String localKey, int type, ICallback listener) {
        bleDeviceServiceImpl.deleteUsersByType(deviceModel, bluetoothName, localKey, type, listener);
    }

    @Override
    public void cancelOperateByType(String deviceModel, String bleName, String localKey, int type, ICallback listener) {
        bleDeviceServiceImpl.cancelOperateByType(deviceModel, bleName, localKey, type, listener);
    }

    @Override
    public void upgradeLockFirmware(String hard, String bleName, String wifiMacAddress, String localKey, String version, ILockUpgradeCallback listener) {
        bleDeviceServiceImpl.upgradeLockFirmware(hard, bleName, wifiMacAddress, localKey, version, listener);
    }

    @Override
    public void upgradeLockFirmwareTest(String hard, String bleName, String wifiMacAddress, String localKey, String version, ILockUpgradeTestCallback listener) {
        bleDeviceServiceImpl.upgradeLockFirmwareTest(hard, bleName, wifiMacAddress, localKey, version, listener);
    }

    @Override
    public void mutUpgradeLockFirmware(String hard, String bleName, String wifiMacAddress, String localKey, String version, ILockUpgradeTestCallback listener) {
        bleDeviceServiceImpl.mutUpgradeLockFirmware(hard, bleName, wifiMacAddress, localKey, version, listener);
    }

    @Override
    public void addIDCardUser(String deviceModel, String bluetoothName, String localKey, long startTime, long lastTime, IAddLockCardCallback listener) {
        bleDeviceServiceImpl.addIDCardUser(deviceModel, bluetoothName, localKey, startTime, lastTime, listener);
    }

    /**
     * Overloaded with the ITestCallback version below. Java picks between them at compile time
     * from the listener's static type, so a bare null listener is ambiguous and does not compile.
     */
    @Override
    public void openLock(String deviceModel, String bluetoothName, String localKey, ICallback listener) {
        bleDeviceServiceImpl.openLock(deviceModel, bluetoothName, localKey, listener);
    }

    @Override
    public void openLock(String deviceModel, String bluetoothName, String localKey, ITestCallback listener) {
        bleDeviceServiceImpl.openLock(deviceModel, bluetoothName, localKey, listener);
    }

    /**
     * The interface names these four positions bleName, deviceModel, bleId and localKey. Values
     * pass by position, and the third is an int in both.
     */
    @Override
    public void openLockWithBleId(String deviceModel, String bluetoothName, int openType, String ENCode, ICallback listener) {
        bleDeviceServiceImpl.openLockWithBleId(deviceModel, bluetoothName, openType, ENCode, listener);
    }

    @Override
    public void openLockWithBleKey(String bleId, String bleKey, String bleName, ICallback listener) {
        bleDeviceServiceImpl.openLockWithBleKey(bleId, bleKey, bleName, listener);
    }

    @Override
    public void connectToBluetoothLock(Context context, String mDeviceName, String deviceModel, ScanCallback scanCallback) {
        bleDeviceServiceImpl.connectToBluetoothLock(context, mDeviceName, deviceModel, scanCallback);
    }

    /**
     * Overload resolution works as for openLock: the static type of the callback, ICallback or
     * ITestCallback, selects which delegate method runs.
     */
    @Override
    public void connectLock(String deviceAddress, ICallback callback) {
        bleDeviceServiceImpl.connectLock(deviceAddress, callback);
    }

    @Override
    public void connectLock(String deviceAddress, ITestCallback callback) {
        bleDeviceServiceImpl.connectLock(deviceAddress, callback);
    }

    /**
     * The only method here that returns a value. The result comes straight from the delegate on
     * every call, with no caching in this class.
     */
    @Override
    public boolean isLockConnected() {
        return bleDeviceServiceImpl.isLockConnected();
    }

    @Override
    public void modifyPassword(String deviceModel, String bluetoothName, String localKey, int nextId, String newPassword, long startTime, long lastTime, int type, ICallback listener) {
        bleDeviceServiceImpl.modifyPassword(deviceModel, bluetoothName, localKey, nextId, newPassword, startTime, lastTime, type, listener);
    }

    /**
     * daysNum arrives at the delegate in the position the interface calls effectiveNumber.
     */
    @Override
    public void addTemporaryPassword(String deviceModel, String bleName, String localKey, String odd, long startTime, long lastTime, int daysNum, ICallback listener) {
        bleDeviceServiceImpl.addTemporaryPassword(deviceModel, bleName, localKey, odd, startTime, lastTime, daysNum, listener);
    }

    @Override
    public void queryLockRecords(String deviceModel, String bluetoothName, String localKey, ICallback listener) {
        bleDeviceServiceImpl.queryLockRecords(deviceModel, bluetoothName, localKey, listener);
    }

    @Override
    public void queryImeiOrImsi(String deviceModel, String bluetoothName, String localKey, int type, ICallback listener) {
        bleDeviceServiceImpl.queryImeiOrImsi(deviceModel, bluetoothName, localKey, type, listener);
    }

    @Override
    public void queryLockParams(String deviceModel, String bluetoothName, String localKey, ICallback listener) {
        bleDeviceServiceImpl.queryLockParams(deviceModel, bluetoothName, localKey, listener);
    }

    /**
     * Here the two ints are named type then index, while the interface names the same positions
     * index then userMode. The values are forwarded in the order given.
     */
    @Override
    public void setLockParam(String deviceModel, String bluetoothName, String localKey, int type, int index, ICallback listener) {
        bleDeviceServiceImpl.setLockParam(deviceModel, bluetoothName, localKey, type, index, listener);
    }

    @Override
    public void enableUser(String deviceModel, String bluetoothName, String localKey, int userNum, boolean openOrClose, ICallback listener) {
        bleDeviceServiceImpl.enableUser(deviceModel, bluetoothName, localKey, userNum, openOrClose, listener);
    }

    /**
     * The fourth position is enCode here but bluetoothName in the interface. The value is handed
     * on by position without inspection.
     */
    @Override
    public void setApartmentAndRoomId(String deviceModel, String apartment, String room, String enCode, String localKey, ICallback listener) {
        bleDeviceServiceImpl.setApartmentAndRoomId(deviceModel, apartment, room, enCode, localKey, listener);
    }

    @Override
    public void modifyBleKey(String deviceModel, String bluetoothName, String localKey, String newKey, ICallback listener) {
        bleDeviceServiceImpl.modifyBleKey(deviceModel, bluetoothName, localKey, newKey, listener);
    }

    @Override
    public void setDynamicKey(String deviceModel, String bluetoothName, String localKey, String dynamicKey, ICallback listener) {
        bleDeviceServiceImpl.setDynamicKey(deviceModel, bluetoothName, localKey, dynamicKey, listener);
    }

    /**
     * Takes no arguments, so it acts on whatever the shared delegate is connected to, regardless
     * of which caller opened the connection.
     */
    @Override
    public void disconnectDevice() {
        bleDeviceServiceImpl.disconnectDevice();
    }

    /**
     * The interface names these three Strings bluetoothName, localKey and bleName. Values pass
     * through in the received order.
     */
    @Override
    public void exitConfig(String deviceModel, String mac, String localKey, ICallback listener) {
        bleDeviceServiceImpl.exitConfig(deviceModel, mac, localKey, listener);
    }

    @Override
    public void lockFunDetect(String hardVersion, String bleName, String wifiMacAddress, boolean openClosePower, IInitLockCallback callback) {
        bleDeviceServiceImpl.lockFunDetect(hardVersion, bleName, wifiMacAddress, openClosePower, callback);
    }

    @Override
    public void lockQueryBleGateway(String deviceModel, String bleName, String enCode, IQueryBleDistanceCallback listener) {
        bleDeviceServiceImpl.lockQueryBleGateway(deviceModel, bleName, enCode, listener);
    }

    @Override
    public void lockFactoryTest(String deviceModel, String bleName, String enCode, ICallback listener) {
        bleDeviceServiceImpl.lockFactoryTest(deviceModel, bleName, enCode, listener);
    }

    @Override
    public void upgradeLockFingerprint(String hardVersion, String bleName, String localKey, ILockUpgradeCallback listener) {
        bleDeviceServiceImpl.upgradeLockFingerprint(hardVersion, bleName, localKey, listener);
    }

    /**
     * The list reference is handed over as is. This layer does not copy it and does not check it
     * for null or emptiness.
     */
    @Override
    public void batchDeleteUsers(String deviceModel, String bleName, String localKey, List<BatchUserModel> batchUserList, IBatchOperateCallback listener) {
        bleDeviceServiceImpl.batchDeleteUsers(deviceModel, bleName, localKey, batchUserList, listener);
    }

    /**
     * starTime and endTime are forwarded in that order. No check here ensures that the first is
     * earlier than the second.
     */
    @Override
    public void batchModifyUsersTime(String deviceModel, String bleName, String localKey, long starTime, long endTime, List<BatchUserModel> batchUserList, IBatchOperateCallback listener) {
        bleDeviceServiceImpl.batchModifyUsersTime(deviceModel, bleName, localKey, starTime, endTime, batchUserList, listener);
    }

    @Override
    public void batchEnableUsers(String deviceModel, String bleName, String localKey, boolean enable, List<BatchUserModel> batchUserList, IBatchOperateCallback listener) {
        bleDeviceServiceImpl.batchEnableUsers(deviceModel, bleName, localKey, enable, batchUserList, listener);
    }

    @Override
    public void syncLockTask(String deviceModel, String bleName, String enCode, String localKey, ICallback callback) {
        bleDeviceServiceImpl.syncLockTask(deviceModel, bleName, enCode, localKey, callback);
    }

    /**
     * The listener comes first and the limit second. timeLimit is forwarded without any range or
     * zero check.
     */
    @Override
    public void startBluetoothScan(IScanLockCallback listener, int timeLimit) {
        bleDeviceServiceImpl.startBluetoothScan(listener, timeLimit);
    }

    @Override
    public void loadCardCode(String deviceModel, String bleName, String enCode, IAddLockCardCallback listener) {
        bleDeviceServiceImpl.loadCardCode(deviceModel, bleName, enCode, listener);
    }

    /**
     * deviceModel comes first here, but the interface's names put deviceModel sixth and
     * bluetoothName seventh. The eight values still pass through strictly by position.
     */
    @Override
    public void setLockTriple(String deviceModel, String bleName, String enCode, String aa, String bb, String cc, String password, ICallback callback) {
        bleDeviceServiceImpl.setLockTriple(deviceModel, bleName, enCode, aa, bb, cc, password, callback);
    }

    @Override
    public void startConnectFaceDevice(String mac, ICallback callback) {
        bleDeviceServiceImpl.startConnectFaceDevice(mac, callback);
    }

    /**
     * The byte array reference goes to the delegate directly, with no copy and no length check
     * here.
     */
    @Override
    public void sendFaceDataToLock(byte[] facekey, IFaceDataCallBack callBack) {
        bleDeviceServiceImpl.sendFaceDataToLock(facekey, callBack);
    }

    /**
     * Takes only a callback, no device address or key. testWorkPower below has the same shape.
     */
    @Override
    public void testStandbyPower(IFaceDataCallBack callBack) {
        bleDeviceServiceImpl.testStandbyPower(callBack);
    }

    @Override
    public void testWorkPower(IFaceDataCallBack callBack) {
        bleDeviceServiceImpl.testWorkPower(callBack);
    }

    /**
     * Takes no arguments and is the counterpart to startBluetoothScan on the shared delegate.
     */
    @Override
    public void stopScan() {
        bleDeviceServiceImpl.stopScan();
    }
}
