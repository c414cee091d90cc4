/*
 * Process-wide cache of peripheral sub-device lists, keyed by device id. saveDevice stores a copy
 * of each device's list. getElement and setStatus find entries in it by sub-device id. Every
 * instance method synchronizes on the singleton.
 */
package com.zaldefen.ulifeplus.entity;

import com.obravia.platform.api.devparam.PeripheralElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 记录一些当前需要的数据
 */
public class PeripheralManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile PeripheralManager instance;

    public static PeripheralManager getInstance() {
        if (instance == null) {
            synchronized (PeripheralManager.class) {
                if (instance == null) {
                    instance = new PeripheralManager();
                }
            }
        }
        return instance;
    }

    private HashMap<String, List<PeripheralElement>> peripheral = new HashMap<>();

    /**
     * Linear scan that returns the first element with a matching sub-device id, or null if the
     * device is unknown or nothing matches; a null subId throws NullPointerException.
     */
    public synchronized PeripheralElement getElement(String deviceId, String subId) {
        List<PeripheralElement> elements = peripheral.get(deviceId);
        if (elements == null) return null;
        for (PeripheralElement element : elements) {
            if (subId.equals(element.getSubDevId()))
                return element;
        }
        return null;
    }

    /**
     * Returns the stored list itself, so changes made by callers reach the cache; the result is
     * null if the device was never saved.
     */
    public synchronized List<PeripheralElement> getPeripheral(String deviceId) {
        return peripheral.get(deviceId);
    }

    /**
     * A null list is ignored and any earlier entry kept. Otherwise the list is copied, but the
     * elements are shared, and the copy replaces the device's earlier entry.
     */
    public synchronized void saveDevice(String deviceId, List<PeripheralElement> elements) {
        if (elements == null) return;
        List<PeripheralElement> list = Collections.synchronizedList(new ArrayList<PeripheralElement>());
        list.addAll(elements);
        peripheral.put(deviceId, list);
    }

    /**
     * Updates every element whose id matches, not just the first one. These are the same objects
     * that getElement returns, so earlier results see the new values.
     */
    public synchronized void setStatus(String deviceId, String subId, int online, int batteryLevel) {
        List<PeripheralElement> elements = peripheral.get(deviceId);
        if (elements == null) return;
        for (PeripheralElement element : elements) {
            if (subId.equals(element.getSubDevId())) {
                element.setOnline(online);
                element.setBattery_level(batteryLevel);
            }
        }
    }
}
