/*
 * Plain holder for one stored alarm message, with a toString that lists its fields.
 */
package com.obravia.platform.api.domain;

/**
 * 平台上保存的一条报警消息
 */
public class AlarmMsgInfo {
    public int msgId;
    public String deviceId;
    public int type;
    public String url;
    public String msgExt;
    public String msgDate;
    public int time;
    /** 1 已读，0 未读 */
    public int isReaded;
    /**
     * The only field that toString leaves out.
     */
    public boolean isSelected;

    @Override
    public String toString() {
        return "AlarmMsgInfo{msgId=" + msgId + ", deviceId='" + deviceId + "', type=" + type + ", url='" + url + "', msgExt='" + msgExt
                + "', msgDate='" + msgDate + "', time=" + time + ", isReaded=" + isReaded + "}";
    }
}
