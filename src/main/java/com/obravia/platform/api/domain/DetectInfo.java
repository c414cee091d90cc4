/*
 * Holds two public int fields, unSensitivity and unSwitch, with no logic or checks.
 */
package com.obravia.platform.api.domain;

public class DetectInfo {
    public int unSensitivity;
    public int unSwitch;
}
