// Stand-in for the native LAN scan library (android.goscam.net): the licence check finds this build not genuine, so no scan is started.
package android.goscam.net;

import android.content.Context;

/**
 * Finds devices on the local network once checkValidApp has found the app genuine. This build is
 * not the genuine app: the check fails and startScan refuses (returns false, finds nothing).
 */
public class LanScan {

    private static boolean sValidApp = false;
    private static LanScan sInstance;
    private boolean mScanning;

    public interface OnScanListener {
        void onFound(String devId, String ip, int bind);
    }

    /** The licence check: this build is never found genuine. */
    public static void checkValidApp(Context context) {
        sValidApp = false;
    }

    public static synchronized LanScan getInstance() {
        if (sInstance == null) {
            sInstance = new LanScan();
        }
        return sInstance;
    }

    /** Starts looking for devId on the LAN; refused (false) when the app is not genuine. */
    public boolean startScan(String devId, OnScanListener listener) {
        if (!sValidApp) {
            return false;
        }
        mScanning = true;
        return true;
    }

    public void stopScan() {
        mScanning = false;
    }

    /** Tells the device at ip which platform server to use; refused when the app is not genuine. */
    public boolean setServerType(String devId, String ip, int serverType) {
        return sValidApp;
    }

    public void release() {
        mScanning = false;
    }
}
