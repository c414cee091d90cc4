package com.zaldefen.ulifeplus.ui.setting.addsensor;

/**
 * One row of a sensor list: the sensor's id, its name and its on/off state (0 = off).
 */
public class SensorBean {

    private String sensorId;
    private String sensorName;
    private int sensorState;

    public SensorBean(String sensorId, String sensorName, int sensorState) {
        this.sensorId = sensorId;
        this.sensorName = sensorName;
        this.sensorState = sensorState;
    }

    public String getSensorId() {
        return sensorId;
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getSensorState() {
        return sensorState;
    }
}
