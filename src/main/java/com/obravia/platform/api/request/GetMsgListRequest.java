/*
 * Builds a message-list query from a user, a date, device and type filters, a message id cursor,
 * an offset and a UTC time window. Both filter lists are copied into new ArrayLists, so a null
 * list becomes an empty one. Later changes to the caller's lists do not reach the body.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

public class GetMsgListRequest extends Request {

    /**
     * @param userName       userName
     * @param date           date
     * @param deviceIds      deviceIds
     * @param msgTypeList    msgTypeList
     * @param curMsgId       curMsgId
     * @param msgDate        msgDate
     * @param offSet         offSet
     * @param UTCTimeBegin   UTCTimeBegin
     * @param UTCTimeEnd     UTCTimeEnd
     */
    public GetMsgListRequest(String userName, String date, List<String> deviceIds,
            List<Integer> msgTypeList, int curMsgId, String msgDate, int offSet,
            int UTCTimeBegin, int UTCTimeEnd) {
        super("GetMsgListRequest");
        RequestBody Body = new RequestBody();
        Body.UserName = userName;
        Body.DeviceIdList = new ArrayList<>();
        // If deviceIds is null, DeviceIdList stays an empty list rather than null. A list
        // ["a","b"] is copied as ["a","b"].
        if (deviceIds != null) {
            Body.DeviceIdList.addAll(deviceIds);
        }
        // The same null rule applies here, so a null msgTypeList becomes [] and [1, 2] becomes [1,
        // 2].
        Body.MsgTypeList = new ArrayList<>();
        if (msgTypeList != null) {
            Body.MsgTypeList.addAll(msgTypeList);
        }
        Body.Date = date;
        // curMsgId is stored as MsgId and offSet as Offset. The two UTC bounds are stored as
        // given, with no check that begin is before end.
        Body.MsgId = curMsgId;
        Body.MsgDate = msgDate;
        Body.Offset = offSet;
        Body.UTCTimeBegin = UTCTimeBegin;
        Body.UTCTimeEnd = UTCTimeEnd;

        this.Body = Body;
    }

    class RequestBody extends SessionBody {
        String Date;
        List<String> DeviceIdList;
        List<Integer> MsgTypeList;
        int MsgId;
        String MsgDate;
        int Offset;
        int UTCTimeBegin;
        int UTCTimeEnd;
    }
}
