/*
 * Builds the "GetVoiceInfoListRequest" body, which holds only the user name.
 */
package com.obravia.platform.api.request;

public class GetVoiceInfoListRequest extends Request {

    /**
     * 构造查询静音信息对象
     * @param userName 用户名
     */
    public GetVoiceInfoListRequest(String userName) {
        super("GetVoiceInfoListRequest");
        RequestBody Body = new RequestBody();
        Body.UserName = userName;
        this.Body = Body;
    }

    /**
     * Adds nothing to SessionBody. The constructor fills only UserName.
     */
    public class RequestBody extends SessionBody {
    }
}
