package com.brabevex.sdk.ble;

/**
 * Reads the advertisement of a lock: the AD structures of a scan record ([length][type][data]),
 * of which type 0xFF carries manufacturer data behind a 2-byte company id (low byte first).
 */
public class BleStatusUtil {

    /** Category that locks with a 433 MHz radio advertise. */
    private static final int CATEGORY_433 = 4;

    public static boolean is433Lock(int category) {
        return category == CATEGORY_433;
    }

    public static ScanRecordData parseScanRecord(byte[] record) {
        ScanRecordData re = new ScanRecordData();
        int i = 0;
        while (record != null && i < record.length) {
            int len = record[i] & 0xFF;
            if (len == 0 || i + len >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xFF;
            if (type == 0xFF && len >= 3) {
                re.companyId = (record[i + 2] & 0xFF) | ((record[i + 3] & 0xFF) << 8);
                re.manufacturerData = new byte[len - 3];
                System.arraycopy(record, i + 4, re.manufacturerData, 0, len - 3);
            }
            i += len + 1;
        }
        return re;
    }

    public static class ScanRecordData {
        private int companyId = -1;
        private byte[] manufacturerData;

        /** null unless the record holds manufacturer data under this company id. */
        public byte[] getManufacturerSpecificData(int id) {
            return id == companyId ? manufacturerData : null;
        }
    }
}
