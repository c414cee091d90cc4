/*
 * Public fields mirroring a nested push payload: Body carries date and type text plus a Type2
 * holding the message details.
 */
package com.zaldefen.ulifeplus.entity;

public class DataPush {

    public Body Body;

    public static class Body {

        public String Date;
        public String Type;
        public Type2 Type2;

    }

    public static class Type2 {

        public int channel;
        public String devid;
        public String msg;
        public String msgext;
        public int msgid;
        public String time;
        public int type;
    }
}
