/*
 * Pairs a device id with an integer owner value; DeleteAccountOwnerByVerifyRequest sends a list of
 * these.
 */
package com.obravia.platform.api.domain;

public class AccountParam {
    public String DeviceId;
    public int Owner;
}
