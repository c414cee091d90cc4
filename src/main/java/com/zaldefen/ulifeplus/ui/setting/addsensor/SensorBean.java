package com.zaldefen.ulifeplus.ui.setting.addsensor;

/**
 * One row of a sensor list: the sensor's name and its on/off state (0 = off).
 */
public class SensorBean {

    private String sensorName;
    private int sensorState;

    public SensorBean(String sensorName, int sensorState) {
        this.sensorName = sensorName;
        this.sensorState = sensorState;
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getSensorState() {
        return sensorState;
    }
}
