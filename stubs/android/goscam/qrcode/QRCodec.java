// Stand-in for the native QR codec library (android.goscam.qrcode): the licence check finds this build not genuine, so no device QR code is decoded.
package android.goscam.qrcode;

import android.content.Context;

/**
 * A device's QR code, decoded by the native library once checkValidApp has found the app genuine.
 * This build is not the genuine app: the check fails and newRecognizedQRC refuses every code.
 */
public class QRCodec {

    private static boolean sValidApp = false;

    public String szDevID;
    public int c_device_type;
    private int mCapability;

    /** The licence check: this build is never found genuine. */
    public static void checkValidApp(Context context) {
        sValidApp = false;
    }

    /** The decoded code, or null when the app is not genuine or the code is not a device's. */
    public static QRCodec newRecognizedQRC(String qrcode) {
        if (!sValidApp || qrcode == null) {
            return null;
        }
        return null;
    }

    public boolean isFactoryProduction() {
        return (mCapability & 0x1) != 0;
    }

    public boolean isIPCSharing() {
        return (mCapability & 0x2) != 0;
    }

    public boolean hasSmartWifi() {
        return (mCapability & 0x4) != 0;
    }

    public boolean hasVoice() {
        return (mCapability & 0x8) != 0;
    }

    public boolean hasAp() {
        return (mCapability & 0x10) != 0;
    }

    public boolean hasEthernetSlot() {
        return (mCapability & 0x20) != 0;
    }

    public boolean hasScanQrConWifi() {
        return (mCapability & 0x40) != 0;
    }

    public boolean has4G() {
        return (mCapability & 0x80) != 0;
    }

    public boolean isSupportHardUnbind() {
        return (mCapability & 0x100) != 0;
    }

    public int getSmartWifiModule() {
        return 0;
    }
}
