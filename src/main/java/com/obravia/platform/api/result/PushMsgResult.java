/*
 * Turns a push-message reply into a DevAlarmInfo. response(), called from the base constructor,
 * parses the JSON with Gson into PushMsgResponse. It then copies the fields of the Type2
 * sub-object plus the Body's Date.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.PushMsgResponse;
import com.obravia.platform.device.domain.DevAlarmInfo;

public class PushMsgResult extends PlatResult {

    protected DevAlarmInfo alarmInfo;

    public PushMsgResult( int eventType, int responseCode, String json) {
        super(PlatCmd.PushMsg, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {

        PushMsgResponse pushMsgResponse = gson.fromJson(json, PushMsgResponse.class);
        // A missing parse result, Body or Type2 leaves alarmInfo null, so getAlarmInfo() returns
        // null for such messages. responseCode is not checked here.
        if ( pushMsgResponse == null || pushMsgResponse.Body == null || pushMsgResponse.Body.Type2 == null ) return;

        alarmInfo = new DevAlarmInfo();
        alarmInfo.alarmType = pushMsgResponse.Body.Type2.type;
        alarmInfo.deviceId = pushMsgResponse.Body.Type2.devid;
        alarmInfo.picUrl = pushMsgResponse.Body.Type2.msg;
        alarmInfo.time = pushMsgResponse.Body.Type2.time;
        alarmInfo.channel = pushMsgResponse.Body.Type2.channel;
        alarmInfo.showTitle = pushMsgResponse.Body.Type2.ShowTitle;
        alarmInfo.msgid = pushMsgResponse.Body.Type2.msgid;
        alarmInfo.msgExt = pushMsgResponse.Body.Type2.msgext;
        alarmInfo.date = pushMsgResponse.Body.Date;
    }

    public DevAlarmInfo getAlarmInfo() {
        return alarmInfo;
    }
}
