/*
 * Defines the integer error codes used across the SDK as constants of an interface. All values are
 * distinct and fall in bands. 0 to 65 are mostly user, template, fingerprint and battery
 * conditions, and 240 to 248 are mostly search, connect, send, receive and key errors. 1000 to
 * 1005 and 1100 to 1131 (with no 1109) are failed bind, verify, key, wifi and setup steps. 8899,
 * 222222 and 666666 stand apart. FCBleErrorInfo switches on these names to pick a message, so each
 * value must stay a distinct compile-time constant.
 */
package com.brabevex.sdk.bean;

/**
 * Interface fields are implicitly public static final, and these int initialisers are constant
 * expressions, so the compiler copies each number into the classes that use it. A changed value
 * takes effect there only after those classes are recompiled. Send data failure is described
 * twice, as 244 and as 666666. FCBleErrorInfo returns an empty message for codes it has no case
 * for, such as 1000, 241 and 8899.
 */
public interface FCBleErrorCode {
    // 没有锁ID
    int FCBleErrorCodeNoLockId = 1000;
    // 未存安装师傅
    int FCBleErrorCodeHadNoWorker = 1003;
    // 设备已经绑定 不可重复绑定
    int FCBleErrorCodeDeviceBound = 1001;
    // 身份验证失败
    int FCBleErrorCodeValidate = 1002;
    // 蓝牙断开
    int FCBleErrorCodeBluetoothClose = 1004;
    // 发送失败
    int FCBleErrorCodeSelfSendFail = 1005;
    // 用户不存在
    int FCBleErrorCodeUserIdNotExist = 10;
    // 密码参数不是数字
    int FCBleErrorCodePasswordIsNotInt = 1101;
    // 密码过于简单
    int FCBleErrorCodePasswordTooSimple = 1102;
    // 用户参数错误
    int FCBleErrorCodeUserParamFail = 1103;
    // 验证用户参数错误
    int FCBleErrorCodeVerifyParamFail = 1100;
    // 修改管理员密码参数错误
    int FCBleErrorCodeModifyPasswordParamFail = 1104;
    // 添加管理员密码参数错误
    int FCBleErrorCodeAddPasswordParamFail = 1105;
    // 设置Wifi参数错误
    int FCBleErrorCodeSetWifiParamFail = 1106;
    // 动态密码参数错误
    int FCBleErrorCodeDynamicParamFail = 1107;
    // 蓝牙异常断开
    int FCBleErrorCodeBleExceptionFail = 1108;
    // 指令参数长度错误
    int FCBleErrorCodeParamsLengthError = 1110;
    // 指令参数类型错误
    int FCBleErrorCodeParamsTypeError = 1111;
    // 装维人员没有配网
    int FCBleErrorCodeWorkerConfigFail = 1112;
    // SDK 未初始化
    int FCBleErrorCodeSDKNotInit = 1113;
    // app验证用户Id错误
    int FCBleErrorCodeVerifyUserIDFail = 1114;
    // 动态密匙设置失败
    int FCBleErrorCodeDynamicFail = 1115;
    // 蓝牙密匙设置失败
    int FCBleErrorCodeBleKeyFail = 1116;
    // 绑定结果失败
    int FCBleErrorCodeBindResultFail = 1117;
    // 下发总卡信息失败
    int FCBleErrorCodeApartAndRoomIdFail = 1118;
    // 下发网关信息失败
    int FCBleErrorCodeGatewayIdFail = 1119;
    // 读取IMEI失败
    int FCBleErrorCodeQueryImeiFail = 1120;
    // 设置参数失败
    int FCBleErrorCodeSetParamFail = 1121;
    // 读取锁用户失败
    int FCBleErrorCodeQueryUserFail = 1122;
    // 修改管理员失败
    int FCBleErrorCodeModifyPasswordFail = 1123;
    // 添加管理员失败
    int FCBleErrorCodeAddPasswordFail = 1124;
    // NB锁下发服务器地址失败
    int FCBleErrorCodeSetNBFail = 1125;
    // 配置wifi失败
    int FCBleErrorCodeSetWifiFail = 1126;
    // 退出配网失败
    int FCBleErrorCodeCancelWifiFail = 1127;
    // 查询433锁距离失败
    int FCBleErrorCodeQuery433Fail = 1128;
    // 初始化锁失败
    int FCBleErrorCodeRestoreFactoryFail = 1129;
    // 升级模式失败
    int FCBleErrorCodeUpdateFail = 1130;
    // 进入App模式失败
    int FCBleErrorCodeEnterAppFail = 1131;
    // 保存设备失败
    int FCBleErrorCodeSaveDeviceFail = 8899;
    // 输指纹超时
    int FCBleErrorCodeInputFingerTimeOut = 35;
    // 一般错误
    int FCBleErrorCodeNormal = 1;
    // 发送数据失败
    int FCBleErrorCodeSendFail = 244;
    // 数据接收错误
    int FCBleErrorCodeReceiveFail = 245;
    // 无效密匙
    int FCBleErrorCodeHadNoKey = 241 ;
    // 不支持的指令
    int FCBleErrorCodeUnsupport = 240 ;
    // 连接设备失败
    int FCBleErrorCodeConnectFail = 243 ;
    // 查询锁参数错误
    int FCBleErrorCodeQueryLockFail = 247;
    // 删除用户错误
    int FCBleErrorCodeDeleteUserFail = 248;
    // 发送数据失败
    int FCBleErrorCodeSendDataFail = 666666;
    // 压测指令失败
    int FCBleErrorCodeRebindFail = 222222;
    // 搜索设备超时
    int FCBleErrorCodeSearchTimeout = 242;
    // 连接服务器失败
    int FCBleErrorCodeConnectServerFail = 2;
    // 未定
    int FCBleErrorCodeNone = 0;
    // 错误：卡片类型未识别
    int FCBleErrorCodeCardTypeUnrecognized = 11;
    // 错误：用户类型不匹配
    int FCBleErrorCodeUserTypeMismatch = 14;
    // 错误：Template不存在
    int FCBleErrorCodeTemplateIdNotExist = 21;
    // 错误：Template已存在
    int FCBleErrorCodeTemplateIsExist = 19;
    // 错误：用户未注册
    int FCBleErrorCodeUserUnRegistered = 23;
    // 错误：手指重复注册
    int FCBleErrorCodeFingerprintRegistered = 24;
    // 错误：指纹图像质量不佳
    int FCBleErrorCodeFingerprintImgBad = 25;
    // 错误：指纹模板合成失败
    int FCBleErrorCodeFingerprintComposeFail = 26;
    // 错误：电池电量过低
    int FCBleErrorCodeLowBattery = 27;
    // 错误：外部Flash烧写出错
    int FCBleErrorCodeUpdateOtherModule = 28;
    // 错误：Template编号无效
    int FCBleErrorCodeVerifyCRCFail = 29;
    // 错误：指纹模组不识别单个数据包
    int FCBleErrorCodeNotKnowSinglePacket = 30;
    // 错误：指纹模组进入Boot 模式失败
    int FCBleErrorCodeEnterBootFail = 31;
    // 错误：用户Id超出范围
    int FCBleErrorCodeUserIdOutOfRange = 32;
    // 错误：指纹模组校验固件信息失败
    int FCBleErrorCodeVerifyFirmwareFail = 33;
    // 错误：用户ID无效
    int FCBleErrorCodeUserIDOutError = 36;
    // 错误：指纹合成个数无效
    int FCBleErrorCodeFingerGetCountFail = 37;
    // 错误：BufferID无效
    int FCBleErrorCodeBufferIdError = 38;
    // 错误：采集器未输入指纹
    int FCBleErrorCodeCollecterNotInput = 40;
    // 错误：指令被取消
    int FCBleErrorCodeFingerCancel = 65;

    // 错误：用户未认证身份
    int FCBleErrorCodeUnauthorizedIdentity = 20;
    //错误：用户已存在
    int FCBleErrorCodeUserExist = 4;
    //错误：用户已满
    int FCBleErrorCodeUserFull = 3;
    //错误：使用了不正确的参数
    int FCBleErrorCodeParamFail = 5;
    //   错误：管理员尚未存在
    int FCBleErrorCodeManageIdUndo = 8;
    //  错误：手指模板为空
    int FCBleErrorCodeFingerTemplate = 16;

    //   手动取消录入指纹
    int FCBleErrorCodeManualCancel = 22;

}
