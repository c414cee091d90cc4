/*
 * Gson target for pushed alarm messages. Type2 is nested inside Body, and its lower-case field
 * names must match the JSON keys exactly, because none carries @SerializedName.
 */
package com.obravia.platform.api.response;

/**
 * Gson model of a pushed alarm: {"MessageType":"PushMsgRequest","Body":{"Date":...,"Type":...,"Type2":{...}}}
 */
public class PushMsgResponse extends BaseResponse {

    public Body Body;

    public static class Body {
        public String Date;
        public String Type;
        public Type2 Type2;
    }

    /**
     * Any key missing from Type2 leaves its String null and its int 0.
     */
    public static class Type2 {
        public int channel;
        public String devid;
        public String msg;
        public String msgext;
        public int msgid;
        public String time;
        public int type;
        public String ShowTitle;
    }
}
