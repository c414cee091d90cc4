package com.obravia.platform.api.request;

import com.obravia.platform.api.contact.Direction;

public class GetMsgRequest extends Request {

    /**
     * @param terminalType  terminalType
     * @param userName      userName
     * @param appId         appId
     * @param uuid          uuid
     * @param date          date
     * @param msgId         msgId
     * @param begin         begin
     * @param end           end
     * @param step          step
     * @param direction     direction
     */
    public GetMsgRequest(String terminalType, String userName, String appId, String uuid,
            String date, String msgId, int begin, int end,
            int step, int direction) {
        super("GetMsgRequest");
        Body Body = new Body();
        Body.AppId = appId;
        Body.UUID = uuid;
        Body.Terminal = terminalType;
        Body.UserName = userName;
        Body.Date = date;
        // The msgId argument is sent in the MsgType field.
        Body.MsgType = msgId;
        // MsgIdBetween is always created, so Begin and End are sent even when direction matches
        // neither constant.
        Body.MsgIdBetween = new MsgIdBetween();
        Body.MsgIdBetween.Begin = begin;
        Body.MsgIdBetween.End = end;
        // Only one of Front and Back gets the step: UP fills Front, DOWN fills Back, and any other
        // direction leaves both at 0.
        if (Direction.UP == direction) {
            Body.MsgIdBetween.Front = step;
        } else if (Direction.DOWN == direction) {
            Body.MsgIdBetween.Back = step;
        }
        this.Body = Body;
    }

    public class Body extends SessionBody {
        String AppId;
        String UUID;
        String Terminal;
        String Date;
        String MsgType;
        MsgIdBetween MsgIdBetween;
    }

    public class MsgIdBetween {
        int Begin;
        int End;
        int Front;
        int Back;

    }

}
