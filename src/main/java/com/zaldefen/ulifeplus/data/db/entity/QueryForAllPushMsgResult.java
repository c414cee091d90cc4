/*
 * Carries the push messages from the queryForAllPushMsg command, with its status code; the
 * constructor keeps the given list reference, which may be null.
 */
package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public class QueryForAllPushMsgResult extends DataResult {

    private List<PushMessage> mPushMessageList;


    public QueryForAllPushMsgResult(int code, List<PushMessage> data) {
        super(DataCmd.queryForAllPushMsg, code);
        this.mPushMessageList = data;
    }

    public List<PushMessage> getPushMessageList() {
        return mPushMessageList;
    }
}
