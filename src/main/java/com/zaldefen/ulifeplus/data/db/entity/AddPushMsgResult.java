/*
 * Carries the result of adding one push message: the status code kept by DataResult plus the
 * PushMessage, tagged with DataCmd.addPushMsg.
 */
package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class AddPushMsgResult extends DataResult {
    protected PushMessage addPushMsg;


    public AddPushMsgResult(int code, PushMessage data) {
        super(DataCmd.addPushMsg, code);
        this.addPushMsg = data;
    }

    public PushMessage getAddPushMsg() {
        return addPushMsg;
    }
}
