/*
 * Maps each native event to a result object. parser switches on eventType, and most cases wrap the
 * raw retVal and json in a plain DevResult tagged with the matching DevCmd. Events 1, 6, 7, 135
 * and 141 get subclasses that read their own json. Event 200 is passed on to UlifeResultParser.
 * Any type not listed, such as 8 or 27, returns null.
 */
package com.obravia.platform.device.tutk.parser;

import com.obravia.platform.api.UlifeResultParser;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetAlarmResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;

/**
 * Turns one event from DevSession into a typed DevResult. Event types:
 * 1 connect (retVal: 0 connected, 11 lost/connecting, other failed), 2 startVideo, 3 stopVideo,
 * 4 startAudio, 5 stopAudio, 6 alarm, 7 download, 9 startTalk, 10 sendSpeakFile, 11 stopTalk,
 * 135 setLocalStoreCfg, 136 setLocalStoreStop, 139 getRecDayList, 140 getRecDayEventList,
 * 141 getRecDayEventRefresh, 142 getRecJpeg, 143 playRecordCtl,
 * answers to the native get/set calls: 20 getStreamQuailty, 21 setStreamQuality, 22 setLightSwitch,
 * 23 getLightTime, 24 setLightTime, 25 devReset, 26 getDevChnNum, 28 getNvrRecFile, 29 recStreamCtrl,
 * 200 reply to a device command (json carries CommandType, see UlifeResultParser).
 */
public class TutkResultParser {

    /**
     * This event type is never turned into a DevResult here; it is delegated to UlifeResultParser.
     */
    public static final int EVENT_DEV_COMMAND = 200;

    /**
     * @return null for an unknown event type
     */
    public static DevResult parser(int channel, int eventType, int retVal, int connType, String json) {
        switch (eventType) {
            case 1:
                // The second argument reduces retVal to three states: 0 and 11 pass through and
                // every other value becomes 1. For example, retVal -3 gives 1, while the raw -3 is
                // still passed next, followed by connType.
                return new ConnectResult(channel, retVal == 0 || retVal == 11 ? retVal : 1, retVal, connType, json);
            case 2:
                // Events 2 to 5 and 9 to 11 only mark stream and talk control steps. Their result
                // holds the channel, command, event type, retVal and raw json, and this switch
                // reads nothing from the payload.
                return new DevResult(channel, DevResult.DevCmd.startVideo, eventType, retVal, json);
            case 3:
                return new DevResult(channel, DevResult.DevCmd.stopVideo, eventType, retVal, json);
            case 4:
                return new DevResult(channel, DevResult.DevCmd.startAudio, eventType, retVal, json);
            case 5:
                return new DevResult(channel, DevResult.DevCmd.stopAudio, eventType, retVal, json);
            case 6:
                return new GetAlarmResult(channel, eventType, retVal, json);
            case 7:
                return new DownloadResult(channel, eventType, retVal, json);
            case 9:
                return new DevResult(channel, DevResult.DevCmd.startTalk, eventType, retVal, json);
            case 10:
                return new DevResult(channel, DevResult.DevCmd.sendSpeakFile, eventType, retVal, json);
            case 11:
                return new DevResult(channel, DevResult.DevCmd.stopTalk, eventType, retVal, json);
            case 20:
                // Events 20 to 29 answer the native get and set calls. Like the stream events, any
                // payload stays in the json that is passed along.
                return new DevResult(channel, DevResult.DevCmd.getStreamQuailty, eventType, retVal, json);
            case 21:
                return new DevResult(channel, DevResult.DevCmd.setStreamQuality, eventType, retVal, json);
            case 22:
                return new DevResult(channel, DevResult.DevCmd.setLightSwitch, eventType, retVal, json);
            case 23:
                return new DevResult(channel, DevResult.DevCmd.getLightTime, eventType, retVal, json);
            case 24:
                return new DevResult(channel, DevResult.DevCmd.setLightTime, eventType, retVal, json);
            case 25:
                return new DevResult(channel, DevResult.DevCmd.devReset, eventType, retVal, json);
            case 26:
                return new DevResult(channel, DevResult.DevCmd.getDevChnNum, eventType, retVal, json);
            case 28:
                return new DevResult(channel, DevResult.DevCmd.getNvrRecFile, eventType, retVal, json);
            case 29:
                return new DevResult(channel, DevResult.DevCmd.recStreamCtrl, eventType, retVal, json);
            case 135:
                // Among the record events, only this one and 141 use a subclass. getResultCode on
                // this result returns the retVal passed here.
                return new SetLocalStoreCfgResult(channel, eventType, retVal, json);
            case 136:
                return new DevResult(channel, DevResult.DevCmd.setLocalStoreStop, eventType, retVal, json);
            case 139:
                return new DevResult(channel, DevResult.DevCmd.getRecDayList, eventType, retVal, json);
            case 140:
                return new DevResult(channel, DevResult.DevCmd.getRecDayEventList, eventType, retVal, json);
            case 141:
                return new GetRecDayEventRefreshResult(channel, eventType, retVal, json);
            case 142:
                return new DevResult(channel, DevResult.DevCmd.getRecJpeg, eventType, retVal, json);
            case 143:
                return new DevResult(channel, DevResult.DevCmd.playRecordCtl, eventType, retVal, json);
            case EVENT_DEV_COMMAND:
                // The argument order differs from the constructors above: event type, retVal,
                // json, then channel, with null as the last argument.
                return UlifeResultParser.parser(eventType, retVal, json, channel, null);
            default:
                // An unknown event type gives null rather than a generic DevResult, so callers
                // must check before dispatching.
                return null;
        }
    }
}
