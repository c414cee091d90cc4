/*
 * Maps request error codes to their messages. handlePlatResultCode returns a string resource id
 * for platform and device SDK codes. getSetRecordErrorMsgByCode resolves cloud service codes to
 * the text itself through the application context. Any code without its own case falls back to the
 * generic unknown-error string.
 */
package com.zaldefen.ulifeplus.utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * SDK 返回的错误码对应的提示文字。平台与设备 SDK 的错误码为负数，文字资源名为 error_code_ 加上错误码的绝对值；
 * 云服务接口的错误码为正数。没有专门文字的错误码提示"请求失败"。
 */
public class ErrorCodeUtil {

    /** 平台/设备请求失败的提示文字资源 */
    public static int handlePlatResultCode(int code) {
        // Only the listed negative codes have their own text; any other value, including 0 and
        // every positive code, returns error_code_unknown.
        switch (code) {
            case -101:      // 连接失败
                return R.string.error_code_101;
            case -105:      // 连接超时
                return R.string.error_code_105;
            case -20004:    // 服务器无响应
                return R.string.error_code_20004;
            case -20002:    // token 失效
                return R.string.error_code_20002;
            case -10000:    // 正在绑定（查询绑定结果时）
                return R.string.error_code_10000;
            case -10002:    // 没有这条记录
                return R.string.error_code_10002;
            case -10006:    // 账号不存在
                return R.string.error_code_10006;
            case -10007:    // 密码错误
                return R.string.error_code_10007;
            case -10008:    // 验证码错误
                return R.string.error_code_10008;
            case -10030:    // 账号已注册
                return R.string.error_code_10030;
            case -10091:    // 设备已绑定在自己的账号下
                return R.string.error_code_10091;
            case -10093:    // 设备不存在
                return R.string.error_code_10093;
            case -10095:    // 设备已被删除
                return R.string.error_code_10095;
            case -10101:    // 设备已被其他账号绑定
                return R.string.error_code_10101;
            case -10128:    // 添加失败，设备已被其他账号绑定
                return R.string.error_code_10128;
            case -10130:    // 绑定 Token 无效或已过期
                return R.string.error_code_10130;
            case -1029:     // 设备密码错误
                return R.string.error_code_1029;
            case -1036:     // 设备连接数已满
                return R.string.error_code_1036;
            case -1037:     // 对讲被占用
                return R.string.error_code_1037;
            case -20005:    // 设备不回应（休眠）
                return R.string.error_code_20005;
            default:
                return R.string.error_code_unknown;
        }
    }

    public static int handlePlatResultCode(Integer code) {
        // A null code becomes 0, which has no case and so maps to the unknown-error text.
        return handlePlatResultCode(code == null ? 0 : code.intValue());
    }

    /** 云服务（套餐、云录像）请求失败的提示文字 */
    public static String getSetRecordErrorMsgByCode(int code) {
        int res;
        switch (code) {
            case 1200:      // 云存储服务已过期
                res = R.string.error_code_cloud_expired;
                break;
            case 1204:      // 没有购买云存储服务
                res = R.string.error_code_cloud_none;
                break;
            case 80001:     // 返回的数据不可用
                res = R.string.error_code_80001;
                break;
            default:
                // Negative codes fall through to the platform table, so -101 gives error_code_101,
                // while an unlisted positive code such as 1500 gives the unknown-error text.
                res = code < 0 ? handlePlatResultCode(code) : R.string.error_code_unknown;
                break;
        }
        // UlifeplusApp.app must be set before any call, since the text is looked up through it.
        return UlifeplusApp.app.getString(res);
    }
}
