/*
 * Sends device commands as JSON over the inherited session and turns replies or send failures into
 * DevResult objects. Asynchronous methods serialise the request on the caller's thread, queue a
 * DevApiRunnable with submit and return at once; only a failed send posts a result from that task.
 * Synchronous methods block the calling thread for up to TIME_OUT and hand the parsed reply back.
 * Commands without a dedicated request class are built by command() as a CmdRequest, whose
 * key-value pairs become the DeviceParam object inside Body.
 */
package com.obravia.platform.device;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obravia.platform.api.UlifeResultParser;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.AlbumInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.task.DevApiRunnable;
import com.obravia.platform.device.tutk.parser.TutkResultParser;
import com.obravia.platform.device.ulife.request.AVConnectCallRequest;
import com.obravia.platform.device.ulife.request.AVDisConnectCallRequest;
import com.obravia.platform.device.ulife.request.AVSettingKeyRequest;
import com.obravia.platform.device.ulife.request.DeleteDeviceRecordFileByTimeRequest;
import com.obravia.platform.device.ulife.request.GetFileForMonthRequest;
import com.obravia.platform.device.ulife.request.GetPtzAutoCheckRequest;
import com.obravia.platform.device.ulife.request.GetUpgradeInfoRequest;
import com.obravia.platform.device.ulife.request.GetZoomParamRequest;
import com.obravia.platform.device.ulife.request.NightCommonEffectRequest;
import com.obravia.platform.device.ulife.request.NightParam;
import com.obravia.platform.device.ulife.request.NightWorkModeRequest;
import com.obravia.platform.device.ulife.request.PtzRequest;
import com.obravia.platform.device.ulife.request.SetAutoUpgradeRequest;
import com.obravia.platform.device.ulife.request.SetDevSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellLedRemindRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellPirRecderurationRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellPirSensitivityRequest;
import com.obravia.platform.device.ulife.request.SetLampAutoModeRequest;
import com.obravia.platform.device.ulife.request.SetLampCleanModeRequest;
import com.obravia.platform.device.ulife.request.SetLampDeviceSwitchRequest;
import com.obravia.platform.device.ulife.request.SetLampLightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetLampSpeedRequest;
import com.obravia.platform.device.ulife.request.SetLampTimerModeRequest;
import com.obravia.platform.device.ulife.request.SetLightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetZoomParamRequest;
import com.obravia.platform.device.ulife.request.StartDevRingRequest;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备连接：GosConnection 加上设备指令（ulife/request）。指令的 JSON 经 DevSession.NativeSendCommand
 * 发给设备，设备的回复作为事件 200 回到 onEventCallback，由 UlifeResultParser 按 CommandType 变成
 * DevResult；*Syn 指令用 NativeSendCommandSyn，在调用线程上等回复并返回结果。
 */
public class UlifeConnection extends GosConnection {

    // 没有请求类的指令号（UlifeResultParser 按它们选结果类型）
    public static final int CMD_KEEP_ALIVE = 0x3a0;
    public static final int CMD_GET_BATTERY_LEVEL = 0x3a2;
    public static final int CMD_GET_NETLINK_SIGNAL = 0x3a4;
    public static final int CMD_GET_DEV_CAPABILITY = 0x3a6;
    public static final int CMD_GET_DEV_SD_INFO = 0x3a8;
    public static final int CMD_GET_DEV_SWITCH = 0x5fe;
    public static final int CMD_GET_SOUND_LIGHT_ALARM_MANUAL = 0x922;
    public static final int CMD_CHECK_DOOR_CAM_STATUS = 0x1010;
    public static final int CMD_ADD_DEVICE = 0x90a;
    public static final int CMD_GET_LAMP_INFO = 0x1300;
    public static final int CMD_GET_MUSIC_STATUS = 0x1340;
    public static final int CMD_PLAY_MUSIC = 0x1342;
    public static final int CMD_GET_BABY_STATUS = 0x1344;
    public static final int CMD_GET_TIME_ALBUM = 0x3d0;
    public static final int CMD_DELETE_PHOTO = 0x3d2;
    public static final int CMD_PET_TEAS_LASER = 0x0826;
    public static final int CMD_PET_TEAS_MODE = 0x0828;
    /**
     * Written in decimal unlike its neighbours; setFeedPet sends it with data0, data1 and a fixed
     * feed_enable.
     */
    public static final int CMD_FEED_PET = 2064;// 同 SetManualFeedRequest，另带 data1
    public static final int CMD_GET_CRY_ALARM_INFO = 0x91e;
    public static final int CMD_GET_SOUND_LIGHT_ALARM = 0x926;
    public static final int CMD_GET_SMD_ALARM = 0x92e;
    public static final int CMD_SET_PREPARE_NEW_IOT_SENSOR = 0x90e;// 传感器进入配对
    public static final int CMD_SET_CHECK_NEW_IOT_SENSOR = 0x910;// 问设备新找到的传感器 id
    public static final int CMD_DELETE_ALL_IOT_SENSOR = 0x912;
    public static final int CMD_GET_LIGHT_TIME_INFO = 0x3f8;
    public static final int CMD_GET_DEVICE_LOG_PARAM = 0x1126;
    public static final int CMD_GET_UPGRADE_STATUS = 0x1116;
    public static final int CMD_GET_SUB_DEVICE_INFO = 0x111c;
    public static final int CMD_GET_RECORD_STATUS = 0x1135;
    public static final int CMD_GET_STORAGE_STATUS = 0x1139;
    public static final int CMD_GET_PTZ_POSITION = 0x1003;// 云台当前位置 x, y
    public static final int CMD_GET_SUB_CAMERA_STATUS = 0x1012;// 子摄像头状态 SubStatus

    /**
     * All connection setup is left to GosConnection; this class only adds the command layer on
     * top.
     */
    public UlifeConnection(String devId, String userName, String pswWord, ConnType connType, boolean isPushEnable) {
        super(devId, userName, pswWord, connType, isPushEnable);
    }

    /**
     * 指令没有发出（未连接或 native 出错）时的结果：按请求自己的 CommandType 解析，带错误码
     */
    private DevResult failed(int channel, String json, int retVal) {
        // Because the outgoing request JSON is what gets parsed, a failure comes back as the same
        // result class a reply to that command would, which the casts in the Syn methods depend
        // on. The event type is always EVENT_DEV_COMMAND and the last argument always null;
        // callers treat a null return as nothing to report.
        return UlifeResultParser.parser(TutkResultParser.EVENT_DEV_COMMAND, retVal, json, channel, null);
    }

    /**
     * 在任务线程上发出指令；回复作为事件 200 到达
     */
    protected boolean sendCommand(final int channel, UlifeDevRequest request) {
        // Serialising here, before submit, fixes the JSON at call time, so later changes to the
        // request object do not reach the device.
        final String json = request.toJSON();
        submit(new DevApiRunnable(null, CONN_TYPE) {
            @Override
            public void doRequest() {
                // Connection state is checked when the task runs, not when it was queued; a
                // disconnected session counts as -1 without calling native code.
                int retVal = isConnected() ? session.NativeSendCommand(channel, json) : -1;
                // Only negative values are failures; for zero or positive ones nothing is posted
                // here and the device's answer is left to arrive as an event.
                if (retVal < 0) {
                    DevResult result = failed(channel, json, retVal);
                    // A null from the parser means there is nothing to post.
                    if (result != null) {
                        postResult(result);
                    }
                }
            }
        });
        // True is returned even when the device is offline or the send later fails; those failures
        // show up only through postResult.
        return true;
    }

    /**
     * 在调用线程上发出指令并等回复；没有回复时结果带 -1
     */
    protected DevResult sendCommandSyn(int channel, UlifeDevRequest request) {
        // Unlike sendCommand, this runs on the calling thread and holds it while the native call
        // waits up to TIME_OUT for the reply, so a caller on a thread that must stay responsive
        // should use the asynchronous form.
        String json = request.toJSON();
        // Not being connected and getting no reply end the same way: both leave reply null.
        String reply = isConnected() ? session.NativeSendCommandSyn(channel, json, TIME_OUT) : null;
        // Any reply is parsed with code 0 whatever it contains; a null reply falls back to failed
        // with -1, which parses the request JSON instead.
        return reply == null ? failed(channel, json, -1)
                : UlifeResultParser.parser(TutkResultParser.EVENT_DEV_COMMAND, 0, reply, channel, null);
    }

    /**
     * Wraps the key-value form used by commands without their own request class; keyValues must
     * alternate a String key and its value.
     */
    private UlifeDevRequest command(int channel, int commandType, Object... keyValues) {
        return new CmdRequest(deviceID, channel, commandType, keyValues);
    }

    /**
     * 没有请求类的指令：DeviceParam 由键值对给出
     */
    static class CmdRequest extends UlifeDevRequest {
        /**
         * Marked transient so Gson's reflective toJsonTree(this) skips it; toJSON then adds it by
         * hand inside Body.
         */
        private final transient JsonObject param;

        /**
         * Pairs are read two at a time: an odd trailing key has no value and is ignored, and a key
         * that is not a String throws ClassCastException. Example: ("type", 3) gives DeviceParam
         * {"type":3}, and a List value such as file_name_list becomes a JSON array.
         */
        CmdRequest(String deviceId, int channel, int commandType, Object... keyValues) {
            super(deviceId, channel, commandType);
            Gson gson = new Gson();
            param = new JsonObject();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                param.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
            }
        }

        /**
         * The inherited fields are serialised first, then DeviceParam is attached under the Body
         * object; this needs the base serialisation to contain a Body object, since
         * getAsJsonObject returns null otherwise and the add throws NullPointerException.
         */
        @Override
        public String toJSON() {
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(this).getAsJsonObject();
            json.getAsJsonObject("Body").add("DeviceParam", param);
            return json.toString();
        }
    }

    // ---- 心跳、状态 ----

    @Override
    public boolean keepAlive(int channel) {
        return sendCommand(channel, command(channel, CMD_KEEP_ALIVE));
    }

    @Override
    public KeepAliveResult keepAliveSyn(int channel) {
        // The cast relies on UlifeResultParser returning a KeepAliveResult for CMD_KEEP_ALIVE on
        // both the reply and the failure path; any other type throws ClassCastException here, and
        // a null result passes through as null.
        return (KeepAliveResult) sendCommandSyn(channel, command(channel, CMD_KEEP_ALIVE));
    }

    @Override
    public boolean getBatteryLevel(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_BATTERY_LEVEL));
    }

    @Override
    public boolean getNetlinkSignal(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_NETLINK_SIGNAL));
    }

    /**
     * 回复为 getDevParamInfo
     */
    @Override
    public boolean getDevCapability(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_DEV_CAPABILITY));
    }

    @Override
    public GetDevSdInfoResult getDevSdInfoSyn(int channel) {
        // Same cast rule as keepAliveSyn, with GetDevSdInfoResult expected for
        // CMD_GET_DEV_SD_INFO.
        return (GetDevSdInfoResult) sendCommandSyn(channel, command(channel, CMD_GET_DEV_SD_INFO));
    }

    @Override
    public boolean getDevSwitch(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_DEV_SWITCH));
    }

    @Override
    public boolean setDevSwitch(int channel, int devSwitch) {
        // The channel is used only for the native send here; SetDevSwitchRequest is built from the
        // device id and value alone.
        return sendCommand(channel, new SetDevSwitchRequest(deviceID, devSwitch));
    }

    @Override
    public boolean getSoundLightAlarmManual(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_SOUND_LIGHT_ALARM_MANUAL));
    }

    @Override
    public boolean checkDoorCamStatus(int channel) {
        return sendCommand(channel, command(channel, CMD_CHECK_DOOR_CAM_STATUS));
    }

    @Override
    public boolean addDevice(int channel, int type) {
        // type goes out as DeviceParam {"type": type}.
        return sendCommand(channel, command(channel, CMD_ADD_DEVICE, "type", type));
    }

    /**
     * 升级：设备接受请求时回复码 0 或 10002
     */
    @Override
    public DevResult getUpgradeInfoSyn(int channel, int upgradeType, String url, String version, String md5, long fileSize) {
        // fileSize is narrowed to int before sending, so values above 2147483647 wrap: 3000000000
        // becomes -1294967296. The result is returned to the caller, not posted.
        return sendCommandSyn(channel, new GetUpgradeInfoRequest(channel, deviceID, upgradeType, url, version, md5, (int) fileSize));
    }

    @Override
    public boolean setAutoUpgrade(int channel, int enable) {
        return sendCommand(channel, new SetAutoUpgradeRequest(deviceID, channel, enable));
    }

    // ---- 云台、变焦 ----

    @Override
    public boolean ptz(int channel, int control) {
        return sendCommand(channel, new PtzRequest(deviceID, control));
    }

    @Override
    public boolean ptzPoint(int channel, int control, int x, int y) {
        return sendCommand(channel, new PtzRequest(deviceID, control, x, y));
    }

    @Override
    public boolean setPtzSelfCheck(int channel, int control) {
        // Sends the same PtzRequest as ptz; the device tells the two apart only by control.
        return sendCommand(channel, new PtzRequest(deviceID, control));
    }

    @Override
    public boolean setPtzVirtualCheck(int channel, int control, int x, int y) {
        // Same request as ptzPoint: control plus the x, y point.
        return sendCommand(channel, new PtzRequest(deviceID, control, x, y));
    }

    /**
     * 开始自检；回复为 getPtzAutoCheck
     */
    @Override
    public boolean setPtzAutoCheck(int channel, int value) {
        return sendCommand(channel, new GetPtzAutoCheckRequest(deviceID));
    }

    @Override
    public boolean getZoomParam(int channel) {
        return sendCommand(channel, new GetZoomParamRequest(deviceID, 0));
    }

    @Override
    public boolean setZoomParam(int channel, int zoom) {
        return sendCommand(channel, new SetZoomParamRequest(deviceID, zoom));
    }

    // ---- 录像、相册 ----

    @Override
    public boolean getFileForMonth(int channel, int partionIndex) {
        return sendCommand(channel, new GetFileForMonthRequest(deviceID, channel, null, partionIndex));
    }

    @Override
    public boolean deleteDeviceRecordFileByTime(int channel, long[] timeRanges) {
        return sendCommand(channel, new DeleteDeviceRecordFileByTimeRequest(channel, deviceID, timeRanges));
    }

    /**
     * 回复为 getTimeAlbum，到 onDevEvent
     */
    @Override
    public DevResult getAlbumForYearSyn(int channel) {
        // Unlike the other Syn methods, the result is also posted, so listeners get it as well as
        // the caller, including the -1 failure result.
        DevResult result = sendCommandSyn(channel, command(channel, CMD_GET_TIME_ALBUM));
        if (result != null) {
            postResult(result);
        }
        return result;
    }

    /**
     * 图片经 openRecJpeg 的回调到达，同 getRecJpeg；type 不发给设备
     */
    @Override
    public boolean getAiJpeg(int channel, int[] utcTime, int count, int type) {
        return getRecJpeg(channel, utcTime, count);
    }

    @Override
    public boolean deletePhoto(int channel, List<AlbumInfo> photos) {
        // Only each AlbumInfo's id is sent, in list order; an empty list sends an empty
        // file_name_list, and a null list throws NullPointerException.
        List<String> names = new ArrayList<>();
        for (AlbumInfo photo : photos) {
            names.add(photo.getId());
        }
        return sendCommand(channel, command(channel, CMD_DELETE_PHOTO, "file_name_list", names));
    }

    // ---- 对讲呼叫 ----

    @Override
    public boolean aVConnectCall(int channel, String uid) {
        return sendCommand(channel, new AVConnectCallRequest(deviceID, channel, uid));
    }

    @Override
    public boolean aVDisConnectCall(int channel, String uid) {
        return sendCommand(channel, new AVDisConnectCallRequest(deviceID, channel, uid));
    }

    @Override
    public boolean aVSettingKeyCall(int channel, String uid, int controlType, int unSwitch) {
        return sendCommand(channel, new AVSettingKeyRequest(deviceID, channel, uid, controlType, unSwitch));
    }

    // ---- 门铃 ----

    @Override
    public boolean setDoorbellLedRemind(int channel, int led) {
        return sendCommand(channel, new SetDoorbellLedRemindRequest(deviceID, led));
    }

    @Override
    public boolean setDoorbellPirSensitivity(int channel, int sensitivity) {
        return sendCommand(channel, new SetDoorbellPirSensitivityRequest(deviceID, sensitivity));
    }

    @Override
    public boolean setDoorbellPirRecderuration(int channel, int duration) {
        return sendCommand(channel, new SetDoorbellPirRecderurationRequest(deviceID, duration));
    }

    // ---- 铃声、音乐、小夜灯 ----

    @Override
    public boolean startDevRing(int channel, int ring) {
        return sendCommand(channel, new StartDevRingRequest(deviceID, 1));
    }

    @Override
    public boolean stopDevRing(int channel) {
        // Start and stop share StartDevRingRequest, which carries 1 to start and 0 to stop.
        return sendCommand(channel, new StartDevRingRequest(deviceID, 0));
    }

    @Override
    public boolean openNightLight(int channel, int lightSwitch) {
        return sendCommand(channel, new SetLightSwitchRequest(deviceID, lightSwitch));
    }

    @Override
    public boolean getMusicStatus(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_MUSIC_STATUS));
    }

    @Override
    public boolean playMusic(int channel, int id, int playFlag, int volume, int progress, String name, String url) {
        // Six DeviceParam keys go out: id, play_flag, volume, progress, name and url, each taken
        // from the matching argument.
        return sendCommand(channel, command(channel, CMD_PLAY_MUSIC, "id", id, "play_flag", playFlag,
                "volume", volume, "progress", progress, "name", name, "url", url));
    }

    @Override
    public boolean getBabyStatus(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_BABY_STATUS));
    }

    @Override
    public boolean setNightEffect(int channel, int type, NightParam param) {
        return sendCommand(channel, new NightCommonEffectRequest(deviceID, type, param));
    }

    @Override
    public boolean setNightOfflineMode(int channel, int mode) {
        return sendCommand(channel, new NightWorkModeRequest(deviceID, mode));
    }

    // ---- 宠物 ----

    @Override
    public boolean petTeasingLaser(int channel, int laserFlag) {
        // Pet commands go through command() with one or more DeviceParam keys, here a single
        // laser_switch.
        return sendCommand(channel, command(channel, CMD_PET_TEAS_LASER, "laser_switch", laserFlag));
    }

    @Override
    public boolean petTeasingMode(int channel, int mode) {
        return sendCommand(channel, command(channel, CMD_PET_TEAS_MODE, "teasing_mode", mode));
    }

    @Override
    public boolean setFeedPet(int channel, int feedIndex, int feedCount) {
        // feedIndex goes out as data0 and feedCount as data1, while feed_enable is fixed at 1 for
        // every call.
        return sendCommand(channel, command(channel, CMD_FEED_PET, "data0", feedIndex, "data1", feedCount, "feed_enable", 1));
    }

    // ---- 台灯（净化器） ----

    @Override
    public boolean getLampInfo(int channel) {
        return sendCommand(channel, command(channel, CMD_GET_LAMP_INFO));
    }

    @Override
    public boolean setLampDeviceSwitch(int channel, int lampSwitch) {
        // The lamp requests take channel first, then deviceID.
        return sendCommand(channel, new SetLampDeviceSwitchRequest(channel, deviceID, lampSwitch));
    }

    @Override
    public boolean setLampLightSwitch(int channel, int lampSwitch) {
        return sendCommand(channel, new SetLampLightSwitchRequest(channel, deviceID, lampSwitch));
    }

    @Override
    public boolean setLampTimerMode(int channel, int mode) {
        return sendCommand(channel, new SetLampTimerModeRequest(channel, deviceID, mode));
    }

    @Override
    public boolean setLampCleanMode(int channel, int mode) {
        return sendCommand(channel, new SetLampCleanModeRequest(channel, deviceID, mode));
    }

    @Override
    public boolean setLampAutoMode(int channel, int mode) {
        return sendCommand(channel, new SetLampAutoModeRequest(channel, deviceID, mode));
    }

    @Override
    public boolean setLampSpeed(int channel, int speed) {
        return sendCommand(channel, new SetLampSpeedRequest(channel, deviceID, speed));
    }
}
