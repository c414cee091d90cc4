// Android's InetAddresses.isNumericAddress: true for an IP address literal only (Robolectric's takes "localhost" too).
package com.zaldefen.standin.net;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The storage SDK (OSS) sends to a host name as it is, and to an IP address only with a Host header it is given. */
@Implements(InetAddresses.class)
public class ShadowNumericAddress {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
    }
}
