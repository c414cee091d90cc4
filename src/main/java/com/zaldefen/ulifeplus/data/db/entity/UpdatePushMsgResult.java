/*
 * Carries the result of updating one push message, tagged DataCmd.updatePushMsg, with a
 * caller-supplied isFromMessageCenterPage flag; the constructor always replaces that field's true
 * default.
 */
package com.zaldefen.ulifeplus.data.db.entity;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class UpdatePushMsgResult extends DataResult {


    protected PushMessage updatePushMsg;
    protected boolean isFromMessageCenterPage = true;


    public UpdatePushMsgResult(int code, PushMessage data, boolean isFromMessageCenterPage) {
        super(DataCmd.updatePushMsg, code);
        this.updatePushMsg = data;
        this.isFromMessageCenterPage = isFromMessageCenterPage;
    }

    public PushMessage getUpdatePushMsg() {
        return updatePushMsg;
    }


    public boolean isFromMessageCenterPage() {
        return isFromMessageCenterPage;
    }
}
