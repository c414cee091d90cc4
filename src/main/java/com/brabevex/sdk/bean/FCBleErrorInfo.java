/*
 * Turns an error code from FCBleErrorCode into a short Chinese description for display.
 * getMsgByCode is a single static switch over the constant names. Each case assigns its text and
 * breaks, and default assigns an empty string. The result is therefore never null, and only codes
 * that have a case get a message.
 */
package com.brabevex.sdk.bean;

public class FCBleErrorInfo {
    /**
     * Takes any int with no range check. For example, 1122 hits the FCBleErrorCodeQueryUserFail
     * case and returns the text for failing to read lock users. 1000 (FCBleErrorCodeNoLockId) has
     * no case, so it reaches default and returns an empty string.
     */
    public static String getMsgByCode(int errCode) {
        String ret = "修改管理员密码参数错误";
        // The case labels are the interface constants, which Java requires to be distinct
        // compile-time values. If two constants share a number and both are listed here,
        // compilation fails with a duplicate label error.
        switch (errCode) {
            case FCBleErrorCode.FCBleErrorCodeCardTypeUnrecognized:
                ret = "未识别的卡片类型";
                break;
            case FCBleErrorCode.FCBleErrorCodeUserTypeMismatch:
                ret = "用户类型不匹配";
                break;
            case FCBleErrorCode.FCBleErrorCodeTemplateIdNotExist:
                ret = "不存在可注册的Template ID";
                break;
            case FCBleErrorCode.FCBleErrorCodeTemplateIsExist:
                ret = "在指定编号中已存在 Template";
                break;
            case FCBleErrorCode.FCBleErrorCodeUnauthorizedIdentity:
                ret = "未认证身份";
                break;
            case FCBleErrorCode.FCBleErrorCodeUserExist:
                ret = "设备用户已存在";
                break;
            case FCBleErrorCode.FCBleErrorCodeUserFull:
                ret = "用户已满";
                break;
            case FCBleErrorCode.FCBleErrorCodeParamFail:
                ret = "使用了不正确的参数";
                break;
            case FCBleErrorCode.FCBleErrorCodeUserIdNotExist:
                ret = "用户id不存在";
                break;
            case FCBleErrorCode.FCBleErrorCodeFingerGetCountFail:
                ret = "指纹合成个数无效";
                break;
            case FCBleErrorCode.FCBleErrorCodeFingerCancel:
                ret = "指令被取消";
                break;
            case FCBleErrorCode.FCBleErrorCodeUserUnRegistered:
                ret = "用户未注册";
                break;
            case FCBleErrorCode.FCBleErrorCodeFingerprintImgBad:
                ret = "指纹图像质量不好";
                break;
            case FCBleErrorCode.FCBleErrorCodeFingerprintComposeFail:
                ret = "指纹合成模板失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeLowBattery:
                ret = "电池电量过低";
                break;
            case FCBleErrorCode.FCBleErrorCodeUpdateOtherModule:
                ret = "外部Flash烧写出错";
                break;
            case FCBleErrorCode.FCBleErrorCodeVerifyCRCFail:
                ret = "指定Template编号无效";
                break;
            case FCBleErrorCode.FCBleErrorCodeNotKnowSinglePacket:
                ret = "指纹模组不识别单个数据包";
                break;
            case FCBleErrorCode.FCBleErrorCodeEnterBootFail:
                ret = "指纹模组进入boot模式失败";
                break;
            // Code 1 is the general error. It differs from 0 (FCBleErrorCodeNone), which has no
            // case and so yields an empty string.
            case FCBleErrorCode.FCBleErrorCodeNormal:
                ret = "一般错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeVerifyFirmwareFail:
                ret = "指纹模组校验固件信息失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeWorkerConfigFail:
                ret = "装维人员没有配网";
                break;
            case FCBleErrorCode.FCBleErrorCodeSelfSendFail:
                ret = "发送失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeSearchTimeout:
                ret = "搜索设备超时";
                break;
            case FCBleErrorCode.FCBleErrorCodeConnectFail:
                ret = "连接设备失败";
                break;
            // Only 244 is mapped to the send data failure text. FCBleErrorCodeSendDataFail
            // (666666), described the same way in FCBleErrorCode, has no case and yields an empty
            // string.
            case FCBleErrorCode.FCBleErrorCodeSendFail:
                ret = "发送数据失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeReceiveFail:
                ret = "数据接收错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeDeviceBound:
                ret = "设备已被绑定";
                break;
            case FCBleErrorCode.FCBleErrorCodeValidate:
                ret = "身份验证失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeHadNoWorker:
                ret = "未存安装师傅";
                break;
            case FCBleErrorCode.FCBleErrorCodeSDKNotInit:
                ret = "SDK未初始化";
                break;
            case FCBleErrorCode.FCBleErrorCodeQueryLockFail:
                ret = "查询锁参数错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeVerifyUserIDFail:
                ret = "app账号ID不匹配";
                break;
            case FCBleErrorCode.FCBleErrorCodeDeleteUserFail:
                ret = "删除用户错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeVerifyParamFail:
                ret = "验证身份参数错误";
                break;
            case FCBleErrorCode.FCBleErrorCodePasswordTooSimple:
                ret = "密码过于简单";
                break;
            case FCBleErrorCode.FCBleErrorCodeUserParamFail:
                // 1103 returns a general wrong-parameter message. The separate parameter codes
                // 1100, 1104, 1105, 1106 and 1107 each get text that names their own step.
                ret = "传入的参数错误";
                break;
            // 1104 and 1107 each have their own message, so the text tells the two codes apart.
            case FCBleErrorCode.FCBleErrorCodeModifyPasswordParamFail:
                ret = "修改管理员密码参数错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeDynamicParamFail:
                ret = "设置动态秘钥参数错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeAddPasswordParamFail:
                ret = "添加管理员密码参数错误";
                break;
            case FCBleErrorCode.FCBleErrorCodeSetWifiParamFail:
                ret = "设置Wifi参数错误";
                break;
            // 1108 gets the abnormal Bluetooth disconnect text. 1004
            // (FCBleErrorCodeBluetoothClose) has no case, so a plain disconnect code yields an
            // empty string.
            case FCBleErrorCode.FCBleErrorCodeBleExceptionFail:
                ret = "蓝牙异常断开";
                break;
            case FCBleErrorCode.FCBleErrorCodeDynamicFail:
                ret = "设置动态秘钥失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeBleKeyFail:
                ret = "设置蓝牙秘钥失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeBindResultFail:
                ret = "绑定指令失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeApartAndRoomIdFail:
                ret = "下发总卡信息失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeGatewayIdFail:
                ret = "下发网关SN失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeQueryImeiFail:
                ret = "读取IMEI或IMSI失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeSetParamFail:
                ret = "设置参数失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeQueryUserFail:
                ret = "读取锁用户失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeModifyPasswordFail:
                ret = "修改管理员密码失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeAddPasswordFail:
                ret = "添加管理员密码失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeSetNBFail:
                ret = "NB锁下发服务器地址失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeSetWifiFail:
                ret = "配置wifi失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeCancelWifiFail:
                ret = "退出配网失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeQuery433Fail:
                ret = "查询433锁距离失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeRestoreFactoryFail:
                ret = "初始化锁失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeUpdateFail:
                ret = "升级模式失败";
                break;
            case FCBleErrorCode.FCBleErrorCodeEnterAppFail:
                ret = "进入App模式失败";
                break;
            // Case order has no effect, because each case matches by value alone, so a new case
            // can go anywhere before default.
            case FCBleErrorCode.FCBleErrorCodeUnsupport:
                ret = "不支持的指令";
                break;
            // 222222, described in FCBleErrorCode as a stress-test command failure, is the only
            // six-digit code with a case here.
            case FCBleErrorCode.FCBleErrorCodeRebindFail:
                ret = "压测指令失败";
                break;
            // Codes without a case land here, including 0, 2, 35, 241, 1000, 1004, 1101, 8899 and
            // 666666.
            default:
                // 没有对应描述的错误码返回空字符串
                ret = "";
                break;
        }
        return ret;
    }
}
