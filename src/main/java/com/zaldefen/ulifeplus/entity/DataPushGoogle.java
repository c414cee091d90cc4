/*
 * Same date, type and Type2 fields as DataPush.Body, but at the top level without a Body wrapper.
 */
package com.zaldefen.ulifeplus.entity;

public class DataPushGoogle {

    public String Date;
    public String Type;
    public Type2 Type2;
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
