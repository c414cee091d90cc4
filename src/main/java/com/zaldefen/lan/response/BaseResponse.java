package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

/**
 * One request on a LAN session's parameter channel, turned into a typed result.
 */
public abstract class BaseResponse<T extends BaseResult> {

    protected LanSession session;
    protected BaseResult.PlatCmd cmd;

    public BaseResponse(LanSession session, BaseResult.PlatCmd cmd) {
        this.session = session;
        this.cmd = cmd;
    }

    /**
     * Opens the parameter channel when needed, then runs the request on the calling thread.
     */
    public T excute() {
        int pmChannel = session.checkPmChannel();
        if (pmChannel < 0) {
            return getFailedData(BaseResult.ResultCode.INVALID_CHANNEL);
        }
        int responseCode = doResquest(pmChannel);
        return 0 == responseCode ? getSuccessData(responseCode) : getFailedData(responseCode);
    }

    protected abstract T getSuccessData(int responseCode);

    protected abstract T getFailedData(int responseCode);

    protected abstract int doResquest(int mpChannel);
}
