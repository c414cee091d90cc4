/*
 * Carries the push messages found by the queryByDevAlarmTime command, with its status code; the
 * constructor keeps the given list reference, which may be null.
 */
package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public class QueryByDevAlarmTimePushMsgResult extends DataResult {

    private List<PushMessage> mPushMessageList;


    public QueryByDevAlarmTimePushMsgResult(int code, List<PushMessage> data) {
        super(DataCmd.queryByDevAlarmTime, code);
        this.mPushMessageList = data;
    }

    public List<PushMessage> getPushMessageList() {
        return mPushMessageList;
    }
}
