package com.obravia.platform.device.contact;

public enum MotionDetectMode {
}
