/*
 * Builds a request that checks the result of a third-party binding, using a user name and a bind
 * token.
 */
package com.obravia.platform.api.request;

public class QueryUserBindRequest extends Request {

    /**
     * 构造请求第三方绑定信息
     * @param userName  绑定成功的用户名
     * @param bindToken 第三方绑定时需要返回的字段
     */
    public QueryUserBindRequest(String userName, String bindToken) {
        // The request name is "QueryUserBindResultRequest", which differs from the class name.
        super("QueryUserBindResultRequest");
        RequestBody Body = new RequestBody();
        Body.UserName = userName;
        Body.BindToken = bindToken;
        this.Body = Body;
    }

    /**
     * The token travels in BindToken, and the user name goes in the inherited UserName field.
     */
    class RequestBody extends SessionBody {
        public String BindToken;
    }
}
