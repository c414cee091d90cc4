/*
 * Base class for device parameters identified by a CMD type code. Each subclass converts between
 * its public fields and a package-private ParamElement: getParamElement builds the outgoing
 * element, and fillParamElement copies a received one into the fields. getElement wraps the
 * outgoing value together with the code into an Element, which AppSetDeviceParamReqeust collects
 * into its ParamArray. The combined night plan uses the list in paramArray instead.
 */
package com.obravia.platform.api.devparam;

import java.util.List;
import java.util.Map;

public abstract class DevParam<T extends ParamElement> {
    /**
     * Set once at construction from a DevParamCmdType constant. It decides both the code that is
     * sent and, for cap67, where the payload comes from.
     */
    public String CMDType;
    /**
     * Read by getElement only when CMDType is NightCombPlanSetting, and set through setParamArray.
     */
    public List<NightCombPlanParam.CombPlanBean> paramArray;
    /**
     * Source for AppSetDevicePlanParamRequest, which reads its "CMDType" and "DeviceParam"
     * entries, and nothing in this class assigns it.
     */
    public Map<String, Object> mapParam;

    public DevParam(String cmdType) {
        CMDType = cmdType;
    }

    /**
     * Builds a new Element on every call, so getParamElement runs again and reflects the current
     * field values.
     */
    public Element getElement() {
        Element element = new Element();
        element.CMDType = CMDType;
        // the combined night plan is sent as a raw list of plans
        if (DevParamCmdType.NightCombPlanSetting.equals(CMDType)) {
            element.DeviceParam = paramArray;
        } else {
            element.DeviceParam = getParamElement();
        }
        return element;
    }

    public Map<String, Object> getMapParam() {
        return mapParam;
    }

    protected void setParamArray(List<NightCombPlanParam.CombPlanBean> paramArray) {
        this.paramArray = paramArray;
    }

    /**
     * Copies a received element into the subclass's own fields.
     */
    abstract void fillParamElement(T t);

    /**
     * Returns the payload that getElement places in Element.DeviceParam, and it is not called for
     * the combined night plan.
     */
    abstract T getParamElement();

    /**
     * One entry of ParamArray, made of the code plus an untyped payload that is either a
     * ParamElement or the raw plan list.
     */
    static class Element {
        public String CMDType;
        public Object DeviceParam;
    }

    /**
     * Code strings used for CMDType and for the type list of get requests. Related variants share
     * a base code with a suffix, such as cap39 and cap39-1, and most of those suffixed variants
     * are deprecated.
     */
    public static class DevParamCmdType {
        public static final String VideoQuality = "cap2";
        public static final String BatteryInfo = "cap29";
        public static final String MirrorModeSetting = "cap32";
        public static final String DoorbellVolume = "cap35";
        public static final String CameraSwitchPlanSetting = "cap37";
        public static final String WarnSetting = "cap40";
        public static final String ResetSetting = "cap41";

        public static final String CryAlarmPushSetting = "cap39";
        @Deprecated
        public static final String CryAlarmPushSwitch = "cap39-1";
        public static final String UpgradeStatus = "cap43";
        @Deprecated
        public static final String UpgradeInfo = "cap43-1";
        public static final String DoorbellLedSwitch = "cap45";
        public static final String RemoveAlarm = "cap47";
        public static final String LowpowerModeSetting = "cap48";
        public static final String SmdAlarmSetting = "cap50";
        @Deprecated
        public static final String SmdAlarmPushSwitch = "cap50-1";
        public static final String ObjTrackSetting = "cap51";
        public static final String HumanTrackSetting = "cap52";
        public static final String VolumeSetting = "cap53";
        public static final String PushIntervalSetting = "cap54";
        public static final String AIDetectSetting = "cap60";
        public static final String TfRecordSetting = "cap63";
        public static final String ShadowPlanSetting = "cap65";
        public static final String NightChildLockSetting = "cap66";
        public static final String NightCombPlanSetting = "cap67";
        public static final String NightTimeSetting = "cap68";
        public static final String NightBthSetting = "cap69";
        public static final String NightStatusSetting = "cap70";
        public static final String CallParam = "cap71";
        public static final String VoiceParam = "cap72";
        public static final String GestureParam = "cap73";
        public static final String BrightnessParam = "cap74";
        public static final String DeviceSwitch = "cap24";
        public static final String LedSwitch = "cap23";
        public static final String MicSwitch = "cap25";
        @Deprecated
        public static final String WifiInfoList = "cap14-1";
        public static final String TimeZoneInfo = "cap12";
        public static final String NightSetting = "cap13";
        public static final String MotionDetection = "cap16";
        public static final String RecordDuration = "cap17";
        public static final String LightTimeSetting = "cap18";
        public static final String SoundDetection = "cap19";
        @Deprecated
        public static final String SoundDetectionPushSwitch = "cap19-1";
        @Deprecated
        public static final String LullabyPlayStatus = "cap20-1";
        public static final String LullabySetting = "cap20";
        public static final String PirSetting = "cap6";
        @Deprecated
        public static final String PirPushSwitch = "cap6-1";
        @Deprecated
        public static final String PTZ = "cap7";
        public static final String PtzPositionPresetSelected = "cap7";
        public static final String PtzPositionPreset = "cap7-1";
        public static final String SdCardInfo = "cap10";
        @Deprecated
        public static final String MotionDetectionPushSwitch = "cap16-1";
        @Deprecated
        public static final String FormatSD = "cap10-1";
        public static final String CurrentTemperature = "cap11-1";
        @Deprecated
        public static final String TemperaturePushSwitch = "cap11-xx";
        public static final String TemperatureSetting = "cap11";
        public static final String CurrentWifiInfo = "cap14";
    }
}
