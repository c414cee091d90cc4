/*
 * Builds the request that asks for a user's device list. The constructor passes
 * "GetUserDeviceListRequest" to Request, which is not the class name, and the body carries only
 * the user name.
 */
package com.obravia.platform.api.request;

/**
 * Description:获取设备基本信息
 */
public class GetDeviceListRequest extends Request {

    /**
     * 构造查询设备信息对象
     * @param userName 用户名
     */
    public GetDeviceListRequest(String userName) {
        super("GetUserDeviceListRequest");
        // The local is named Body and hides the inherited Body field, so the assignment below
        // needs this.
        RequestBody Body = new RequestBody();
        Body.UserName = userName;
        this.Body = Body;
    }

    public class RequestBody extends SessionBody {
    }

}
