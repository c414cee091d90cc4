/*
 * Holds a child record for a device: a birthday string, the device id and an integer gender, the
 * same values AddChildrenInfoRequest sends.
 */
package com.obravia.platform.api.domain;

public class ChildInfo {
    public String BirthDay;
    public String DeviceId;
    public int Gender;
}
