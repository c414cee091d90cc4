/*
 * Turns a lock's manufacturer data bytes into category, lock state, version string and MAC; parse
 * is the only code that fills the fields.
 */
package com.brabevex.sdk.protocol;

import com.brabevex.sdk.util.ByteUtil;

/**
 * A lock's manufacturer data (company id 0x0802): category, state, version major and minor, then
 * the 6-byte MAC address. Shorter data gives null.
 */
public class ManufacturerData {

    /**
     * Wire values of the state byte, data[1].
     */
    public enum LockState {
        Idle(0), Binding(1), Bound(2);

        private final int value;

        LockState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int category;
    private LockState state;
    private String version;
    private String mac;

    public static ManufacturerData parse(byte[] data) {
        if (data == null || data.length < 10) {
            return null;
        }
        ManufacturerData re = new ManufacturerData();
        re.category = data[0] & 0xFF;
        // Idle is the fallback, so a state byte that matches no constant, such as 7, leaves the
        // state Idle.
        re.state = LockState.Idle;
        for (LockState s : LockState.values()) {
            if (s.getValue() == (data[1] & 0xFF)) {
                re.state = s;
            }
        }
        // Each version byte is read unsigned as a decimal number, so bytes 0x01 and 0x0C give
        // "1.12".
        re.version = (data[2] & 0xFF) + "." + (data[3] & 0xFF);
        byte[] mac = new byte[6];
        // Bytes 4 to 9 are the MAC; any bytes after index 9 are ignored.
        System.arraycopy(data, 4, mac, 0, 6);
        re.mac = ByteUtil.bytesToHex(mac);
        return re;
    }

    public int getCategory() {
        return category;
    }

    public LockState getState() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    /** 12 upper-case hex digits. */
    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "category=" + category + ", state=" + state + ", version=" + version + ", mac=" + mac;
    }
}
