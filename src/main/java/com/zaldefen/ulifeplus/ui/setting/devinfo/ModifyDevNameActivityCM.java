/*
 * Overrides the duplicate-name check so that a name clashes only with another device the user
 * owns. A case-insensitive match on a different uid shows a toast and rejects the name.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

public class ModifyDevNameActivityCM extends ModifyDevNameActivity {

    @Override
    public boolean checkDevName(String devName,String selectDevId) {
        for (Device device : DeviceManager.getInstance().getDeviceList()) {
            if (device.isOwn) {
                if (device.deviceName.equalsIgnoreCase(devName)) {
                    // Matching the device being edited is allowed, so keeping its own name passes.
                    if (!device.deviceUid.equalsIgnoreCase(selectDevId)) {
                        showToast(getString(R.string.repeat_name));
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
