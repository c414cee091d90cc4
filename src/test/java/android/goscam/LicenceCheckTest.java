package android.goscam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.goscam.net.LanScan;
import android.goscam.qrcode.QRCodec;

import org.junit.Test;

/** The licence check stays in force: after it, device QR codes and LAN scans are refused. */
public class LicenceCheckTest {

    @Test
    public void notGenuineBuildIsRefused() {
        QRCodec.checkValidApp(null);
        LanScan.checkValidApp(null);
        assertNull(QRCodec.newRecognizedQRC("ZAAAAAAAAAAAAAAAAAAAAAAAAAAA"));
        assertFalse(LanScan.getInstance().startScan("ZAAAAAAAAAAAAAAAAAAAAAAAAAAA", null));
    }
}
