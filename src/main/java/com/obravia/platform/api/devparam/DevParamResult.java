/*
 * Turns a device-parameter response into fields. The constructor picks a parsing path by action
 * type, reads ResultCode and Body.DeviceId from the JSON text, and for a get response walks
 * Body.ParamArray, handing each entry's CMDType and DeviceParam object to parseDeviceParam. That
 * static method is the single table from CMDType string to a DevParam subclass and its element
 * type: it parses the element with Gson and copies it into the param through fillParamElement.
 * Entries whose CMDType has no case come back null and are dropped, so devParams holds only
 * recognised types.
 */
package com.obravia.platform.api.devparam;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevParamResult {
    /**
     * ResultCode from the response JSON; stays 0 when the result is empty or unparsable, or when
     * the action type is not matched.
     */
    public int resultCode;
    /**
     * The code passed to the constructor, stored before any JSON is read so it survives an empty
     * or broken result; 0 for an unmatched action type.
     */
    public int code;
    /**
     * Body.DeviceId; stays null if Body or DeviceId is missing, because that read then throws and
     * is caught.
     */
    public String deviceId;
    /**
     * Filled only for AppGetDeviceParamResponse. It stays null for set responses, for empty
     * results, and when DeviceId could not be read, because the list is created after that read.
     */
    public List<DevParam> devParams;

    /**
     * Parses result according to actionType, and any other action type leaves every field at its
     * default. JSON and Gson exceptions inside each branch are caught and printed, and the fields
     * keep whatever was set before the failure.
     */
    public DevParamResult(String actionType,int code,String result){
        if(TextUtils.equals(actionType,"AppSetDeviceParamResponse")){
            this.code=code;
            // An empty or null result stops here with only code set, so resultCode stays 0 and
            // deviceId null.
            if(TextUtils.isEmpty(result)){
                return;
            }
            try {
                JSONObject jsonObject=new JSONObject(result);
                // ResultCode is read before Body, so it is kept even when Body or DeviceId is
                // missing and the next reads throw.
                this.resultCode= jsonObject.getInt("ResultCode");
                JSONObject body=jsonObject.getJSONObject("Body");
                if(body!=null){
                    this.deviceId=body.getString("DeviceId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(TextUtils.equals(actionType,"AppGetDeviceParamResponse")){
            // Same header handling as the set branch; the get branch additionally builds devParams
            // from Body.ParamArray.
            this.code=code;
            if(TextUtils.isEmpty(result)){
                return;
            }
            try {
                JSONObject jsonObject=new JSONObject(result);
                this.resultCode= jsonObject.getInt("ResultCode");
                JSONObject body=jsonObject.getJSONObject("Body");
                if(body!=null){
                    this.deviceId=body.getString("DeviceId");
                    // Created only once DeviceId has been read, so a response without DeviceId
                    // leaves devParams null rather than empty.
                    devParams=new ArrayList<>();
                    JSONArray array=body.getJSONArray("ParamArray");
                    // Entries are processed in array order. An exception on one entry, for example
                    // a missing DeviceParam object or a Gson syntax error, ends the loop, keeping
                    // the params already added and dropping the rest.
                    for (int i = 0; array != null&&i <array.length(); i++) {
                        JSONObject object=array.getJSONObject(i);
                        // The DeviceParam object is turned back into JSON text so Gson can bind it
                        // to the element class chosen by CMDType. Example:
                        // {"CMDType":"cap73","DeviceParam":{"device_switch":1}} yields a
                        // GestureParam whose device_switch is 1.
                        DevParam devParam=DevParamResult.parseDeviceParam(object.getString("CMDType"),object.getJSONObject("DeviceParam").toString());
                        // A null result means the CMDType has no case in parseDeviceParam, so that
                        // entry is skipped without any message.
                        if(devParam!=null){
                            devParams.add(devParam);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps one CMDType to a fresh DevParam subclass, parses json into that subclass's element
     * type, and fills the param from it; returns null for an unknown CMDType. json must be a JSON
     * object that fits the element type, otherwise Gson's exception reaches the caller. A null
     * cmdType throws NullPointerException at the switch.
     */
    public static DevParam parseDeviceParam(String cmdType, String json){
        // A new Gson per call; Gson binds JSON keys to element fields by name, so element field
        // names must match the device's keys.
        Gson gson=new Gson();
        DevParam devParam=null;
        ParamElement paramElement=null;
        // Cases are exact, case-sensitive string matches, and only the default branch does prefix
        // matching.
        switch (cmdType){
            case "cap6":
                devParam=new PirSettingParam();
                paramElement=gson.fromJson(json,PirSettingParamElement.class);
                break;
            case "cap7":
                devParam=new PtzPositionPresetSelectedParam();
                paramElement=gson.fromJson(json,PtzPositionPresetSelectedParamElement.class);
                break;
            case "cap7-1":
                devParam=new PtzPositionPresetParam();
                paramElement=gson.fromJson(json,PtzPositionPresetParamElement.class);
                break;
            case "cap10":
                devParam=new SdCardInfoParam();
                paramElement=gson.fromJson(json,SdCardInfoParamElement.class);
                break;
            case "cap10-1":
                devParam=new FormatSDParam();
                paramElement=gson.fromJson(json,FormatSDParamElement.class);
                break;
            case "cap11":
                devParam=new TemperatureSettingParam();
                paramElement=gson.fromJson(json,TemperatureSettingParamElement.class);
                break;
            case "cap11-1":
                devParam=new CurTempParam();
                paramElement=gson.fromJson(json,CurTempParamElement.class);
                break;
            case "cap12":
                devParam=new TimeZoneInfoParam();
                paramElement=gson.fromJson(json,TimeZoneInfoParamElement.class);
                break;
            case "cap13":
                devParam=new NightSettingParam();
                paramElement=gson.fromJson(json,NightSettingParamElement.class);
                break;
            case "cap14":
                devParam=new CurrentWifiInfoParam();
                paramElement=gson.fromJson(json,CurrentWifiInfoParamElement.class);
                break;
            case "cap14-1":
                devParam=new WifiInfoListParam();
                paramElement=gson.fromJson(json,WifiInfoListParamElement.class);
                break;
            // These four labels, together with cap11-xx and cap6-1 below, all share
            // PushSwitchParam and its element; the exact CMDType passed to the constructor is the
            // only thing that tells these instances apart here.
            case "cap16-1":
            case "cap19-1":
            case "cap50-1":
            case "cap39-1":
                devParam=new PushSwitchParam(cmdType);
                paramElement=gson.fromJson(json,PushSwitchParamElement.class);
                break;
            case "cap17":
                devParam=new RecordDurationParam();
                paramElement=gson.fromJson(json,RecordDurationParamElement.class);
                break;
            case "cap20":
                devParam=new LullabySettingParam();
                paramElement=gson.fromJson(json,LullabySettingParamElement.class);
                break;
            case "cap23":
                devParam=new LedSwitchParam();
                paramElement=gson.fromJson(json,LedSwitchParamElement.class);
                break;
            case "cap24":
                devParam=new DeviceSwitchParam();
                paramElement=gson.fromJson(json,DeviceSwitchParamElement.class);
                break;
            case "cap25":
                devParam=new MicSwitchParam();
                paramElement=gson.fromJson(json,MicSwitchParamElement.class);
                break;
            case "cap29":
                devParam=new BatteryInfoParam();
                paramElement=gson.fromJson(json,BatteryInfoParamElement.class);
                break;
            case "cap16":
                devParam=new MotionDetectionParam();
                paramElement=gson.fromJson(json,MotionDetectionParamElement.class);
                break;
            case "cap19":
                devParam=new SoundDetectionParam();
                paramElement=gson.fromJson(json,SoundDetectionParamElement.class);
                break;
            case "cap32":
                devParam=new MirrorModeSettingParam();
                paramElement=gson.fromJson(json,MirrorModeSettingParamElement.class);
                break;
            case "cap35":
                devParam=new DoorbellVolumeParam();
                paramElement=gson.fromJson(json,DoorbellVolumeParamElement.class);
                break;
            case "cap37":
                devParam=new CameraSwitchPlanSettingParam();
                paramElement=gson.fromJson(json,CameraSwitchPlanSettingParamElement.class);
                break;
            case "cap39":
                devParam=new CryAlarmPushSettingParam();
                paramElement=gson.fromJson(json, CryAlarmPushSettingParam.CryAlarmPushSettingParamElement.class);
                break;
            case "cap40":
                devParam=new WarnSettingParam();
                paramElement=gson.fromJson(json, WarnSettingParamElement.class);
                break;
            case "cap41":
                devParam=new ResetSettingParam();
                paramElement=gson.fromJson(json, ResetSettingElement.class);
                break;
            case "cap43":
                devParam=new UpgradeStatusParam();
                paramElement=gson.fromJson(json, UpgradeStatusParamElement.class);
                break;
            case "cap43-1":
                devParam=new UpgradeInfoParam();
                paramElement=gson.fromJson(json, UpgradeInfoParamElement.class);
                break;
            case "cap45":
                devParam=new DoorbellLedSwitchParam();
                paramElement=gson.fromJson(json, DoorbellLedSwitchParamElement.class);
                break;
            case "cap47":
                devParam=new RemoveAlarmParam();
                paramElement=gson.fromJson(json, RemoveAlarmParamElement.class);
                break;
            case "cap48":
                devParam=new LowpowerModeSettingParam();
                paramElement=gson.fromJson(json, LowpowerModeSettingParamElement.class);
                break;
            case "cap50":
                devParam=new SmdAlarmSettingParam();
                paramElement=gson.fromJson(json, SmdAlarmSettingParamElement.class);
                break;
            case "cap51":
                devParam=new ObjTrackSettingParam();
                paramElement=gson.fromJson(json, ObjTrackSettingParamElement.class);
                break;
            case "cap52":
                devParam=new HumanTrackSettingParam();
                paramElement=gson.fromJson(json, HumanTrackSettingParamElement.class);
                break;
            case "cap53":
                devParam=new VolumeSettingParam();
                paramElement=gson.fromJson(json, VolumeSettingParamElement.class);
                break;
            case "cap54":
                devParam=new PushIntervalSettingParam();
                paramElement=gson.fromJson(json, PushIntervalSettingParamElement.class);
                break;
            case "cap2":
                devParam=new VideoQualityParam();
                paramElement=gson.fromJson(json, VideoQualityParamElement.class);
                break;
            case "cap11-xx":
                devParam=new PushSwitchParam("cap11-xx");
                paramElement=gson.fromJson(json, PushSwitchParamElement.class);
                break;
            case "cap6-1":
                devParam=new PushSwitchParam("cap6-1");
                paramElement=gson.fromJson(json, PushSwitchParamElement.class);
                break;
            case "cap60":
                devParam=new AIDetectSettingParam();
                paramElement=gson.fromJson(json, AIDetectSettingParamElement.class);
                break;
            case "cap63":
                devParam=new TfRecordSettingParam();
                paramElement=gson.fromJson(json, TfRecordSettingParamElement.class);
                break;
            case "cap65":
                devParam=new ShadowPlanSettingParam();
                paramElement=gson.fromJson(json, ShadowPlanSettingParamElement.class);
                break;
            case "cap66":
                devParam=new NightChildLockParam();
                paramElement=gson.fromJson(json, NightChildLockParam.NightChildLockedElement.class);
                break;
            case "cap68":
                devParam=new NightTimeShowParam();
                paramElement=gson.fromJson(json, NightTimeShowParam.NightTimeElement.class);
                break;
            case "cap69":
                devParam=new NightBthParam();
                paramElement=gson.fromJson(json, NightBthParam.NightBthElement.class);
                break;
            // Here the element is parsed before the param is built; the result is the same as in
            // the other cases, since neither step depends on the other.
            case "cap70":
                paramElement=gson.fromJson(json,NightStatusElement.class);
                devParam=new NightStatusParam();
                break;
            case "cap71":
                paramElement=gson.fromJson(json,CallParam.CallParamElement.class);
                devParam=new CallParam();
                break;
            case "cap72":
                paramElement=gson.fromJson(json,VoiceParam.VoiceParamElement.class);
                devParam=new VoiceParam();
                break;
            case "cap73":
                paramElement=gson.fromJson(json,GestureParam.GestureParamElement.class);
                devParam=new GestureParam();
                break;
            case "cap74":
                paramElement=gson.fromJson(json,BrightnessParam.BrightnessParamElement.class);
                devParam=new BrightnessParam();
                break;
            case "cap33-1":
                devParam=new HumidityParam();
                paramElement=gson.fromJson(json,HumidityParam.HumidityParamElement.class);
                break;
            case "cap77":
                devParam=new NightLightColorParam();
                paramElement=gson.fromJson(json,NightLightColorParam.NightLightColorParamElement.class);
                break;
            case "cap79":
                devParam=new PushPetPhotoParam();
                paramElement=gson.fromJson(json,PushPetPhotoParam.PushPetPhotoParamElement.class);
                break;
            case "cap81":
                devParam=new SleepDetectionParam();
                paramElement=gson.fromJson(json,SleepDetectionParam.SleepDetectionParamElement.class);
                break;
            case "cap82":
                devParam=new BoundarySettingParam();
                paramElement=gson.fromJson(json,BoundarySettingParamElement.class);
                break;
            case "cap84":
                devParam=new PrivacySettingParam();
                paramElement=gson.fromJson(json,PrivacySettingParam.PrivacyParamElement.class);
                break;
            case "cap90":
                devParam=new MusicStatusParam();
                paramElement=gson.fromJson(json,MusicStatusParam.MusicStatusParamElement.class);
                break;
            case "cap92":
                devParam=new PurifyPmParam();
                paramElement=gson.fromJson(json,PurifyPmParam.PurifyPmParamElement.class);
                break;
            default:
                // 外设的提醒方式，CMDType 带子设备ID
                if (cmdType.startsWith("cap87-1-")) {
                    devParam=new ReminderMethodParam(cmdType);
                    paramElement=gson.fromJson(json,ReminderMethodParam.ReminderMethodParamElement.class);
                }
                break;
        }
        // Only a recognised CMDType reaches fillParamElement, which copies the parsed values into
        // the new param.
        if(devParam!=null){
            devParam.fillParamElement(paramElement);

        }
        // Returns the filled param, or null when the CMDType matched no case.
        return devParam;
    }
}
