/*
 * Builds the AddSceneTaskRequest message for a scene task on one device: a name, an enable value,
 * a list of condition sensors and a list of sensors to execute. The constructor copies each
 * ExeSensor into a Data holder with only its id, name and type, so only those three values reach
 * the message.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.domain.ExeSensor;

import java.util.ArrayList;
import java.util.List;

public class AddSceneTaskRequest extends Request {

    public AddSceneTaskRequest(String userName, String devId, String sceneTaskName, int exeEnable,
                               List<ExeSensor> ifSensorList, List<ExeSensor> exeSensorList) {
        super("AddSceneTaskRequest");

        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = devId;
        body.SceneTaskName = sceneTaskName;
        body.ExeEnable = exeEnable;
        // Each list starts empty and the loop's null check keeps it empty when the argument is
        // null; for example, two condition sensors and a null execute list give an IfSensorList of
        // 2 and an ExeSensorList of 0.
        body.IfSensorList = new ArrayList<Data>();
        for (int i = 0; ifSensorList != null && i < ifSensorList.size(); i++) {
            Data model = new Data();
            // Elements keep their order; a null element throws NullPointerException on the next
            // line.
            ExeSensor sensor = ifSensorList.get(i);
            model.SensorId = sensor.sensorId;
            model.SensorName = sensor.sensorName;
            model.SensorType = sensor.sensorType;
            body.IfSensorList.add(model);
        }
        body.ExeSensorList = new ArrayList<Data>();
        for (int i = 0; exeSensorList != null && i < exeSensorList.size(); i++) {
            Data model = new Data();
            ExeSensor sensor = exeSensorList.get(i);
            model.SensorId = sensor.sensorId;
            model.SensorName = sensor.sensorName;
            model.SensorType = sensor.sensorType;
            body.ExeSensorList.add(model);
        }
        this.Body = body;
    }

    /**
     * Shape of one sensor entry, shared by both lists.
     */
    class Data {
        public String SensorId;
        public String SensorName;
        public int SensorType;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public String SceneTaskName;
        public int ExeEnable;
        public List<Data> IfSensorList;
        public List<Data> ExeSensorList;
    }

}
