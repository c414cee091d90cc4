package com.obravia.platform.device.ulife.request;

import com.google.gson.Gson;

/**
 * A command for one device, sent through the platform or straight to the device:
 * {"MessageType":"BypassParamRequest","Body":{"DeviceId":...,"ChannelId":...,"SubId":...,"CommandType":...,"DeviceParam":{...}}}
 * Each command fills the DeviceParam that its getRequestDeviceParam returns.
 */
public class UlifeDevRequest {

    public String MessageType = "BypassParamRequest";
    public RequestBody Body;
    /**
     * The same object as Body, under the name most commands use.
     */
    protected transient RequestBody body;

    public UlifeDevRequest(String deviceId, int commandType) {
        this(deviceId, 0, null, commandType);
    }

    public UlifeDevRequest(String deviceId, int channel, int commandType) {
        this(deviceId, channel, null, commandType);
    }

    public UlifeDevRequest(String deviceId, int channel, String subId, int commandType) {
        body = new RequestBody();
        body.DeviceId = deviceId;
        body.ChannelId = channel;
        body.SubId = subId;
        body.CommandType = commandType;
        // Virtual call: a command's Param is created before the command's own constructor runs.
        body.DeviceParam = getRequestDeviceParam();
        Body = body;
    }

    /**
     * Commands without parameters send an empty DeviceParam.
     */
    public RequestDeviceParam getRequestDeviceParam() {
        return new RequestDeviceParam();
    }

    public int getCommandType() {
        return body.CommandType;
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    public static class RequestBody {
        public String DeviceId;
        public int ChannelId;
        public String SubId;
        public int CommandType;
        public RequestDeviceParam DeviceParam;
    }

    public static class RequestDeviceParam {
    }
}
