package com.obravia.platform.api.request;

import com.obravia.platform.api.domain.AlarmMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class SetReadedRequest extends Request {

    public SetReadedRequest(String userName,
                                List<AlarmMsgInfo> msgReadParams,
                                int isSelectAll,
                                String date,
                                List<String> deviceIdList,
                                List<Integer> msgTypeList,
                                int UTCTimeBegin,
                                int UTCTimeEnd) {
        // The command name is DelPushMsgRequest, shorter than the class name.
        super("SetReadedRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.IsSelectAll = isSelectAll;
        body.MsgParamList = new ArrayList<>();
        // Only MsgId and MsgDate are copied from each message; elements must not be null.
        for (int i = 0; msgReadParams != null && i < msgReadParams.size(); i++) {
            AlarmMsgInfo info = msgReadParams.get(i);
            MsgParam param = new MsgParam();
            param.MsgId = info.msgId;
            param.MsgDate = info.msgDate;
            body.MsgParamList.add(param);
        }

        // Lists are copied, so later changes by the caller do not affect the request; null gives
        // an empty list.
        body.DeviceIdList = new ArrayList<>();
        if (deviceIdList != null) {
            body.DeviceIdList.addAll(deviceIdList);
        }

        body.MsgTypeList = new ArrayList<>();
        if (msgTypeList != null) {
            body.MsgTypeList.addAll(msgTypeList);
        }

        // Date and the UTC bounds are passed through unchanged and not checked against each other.
        body.Date = date;
        body.UTCTimeBegin = UTCTimeBegin;
        body.UTCTimeEnd = UTCTimeEnd;
        Body = body;
    }

    static class MsgParam {
        int MsgId;
        String MsgDate;
    }

    public class RequestBody extends SessionBody {
        public int IsSelectAll;
        public List<MsgParam> MsgParamList;
        String Date;
        List<String> DeviceIdList;
        List<Integer> MsgTypeList;
        int UTCTimeBegin;    // 起始UTC时间
        int UTCTimeEnd;        // 结束UTC时间
    }
}
