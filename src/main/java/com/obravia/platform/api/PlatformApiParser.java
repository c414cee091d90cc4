/*
 * Turns a raw event from the lower layer into a typed PlatResult for the caller. Its one method,
 * parser, first splits on serviceType. Connection events become NetConnectResult. Platform
 * messages are decoded with Gson into a BaseResponse, unless the caller already supplies one, and
 * then dispatched on their MessageType string, either to a dedicated result class or to a plain
 * PlatResult tagged with a PlatCmd. Each result gets the lower layer's errorCode, or the body's
 * ResultCode when that errorCode is 0. Push messages go out as an Android broadcast and produce
 * null, as do unknown or undecodable inputs.
 */
package com.obravia.platform.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AddDeviceGroupResult;
import com.obravia.platform.api.result.AddSceneTaskResult;
import com.obravia.platform.api.result.AddSubDeviceResult;
import com.obravia.platform.api.result.AddUserPetResult;
import com.obravia.platform.api.result.AiPubMsg;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.DeleteFaceResult;
import com.obravia.platform.api.result.DeleteSubDeviceResult;
import com.obravia.platform.api.result.DeviceParamReportNotifyResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetAllAreaInfoResult;
import com.obravia.platform.api.result.GetAppUpgradeResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.GetDPParamResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceGroupResult;
import com.obravia.platform.api.result.GetDeviceListExResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetMsgDayNumResult;
import com.obravia.platform.api.result.GetMsgListResult;
import com.obravia.platform.api.result.GetMsgResult;
import com.obravia.platform.api.result.GetPetListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.GetSleepInfoResult;
import com.obravia.platform.api.result.GetTotalTimeResult;
import com.obravia.platform.api.result.GetVoiceInfoListResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.ModifyDeviceAttrResult;
import com.obravia.platform.api.result.ModifyPWDNotifyResult;
import com.obravia.platform.api.result.ModifySubDeviceNameResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceParamResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PushMsgResult;
import com.obravia.platform.api.result.QueryChildrenInfoResult;
import com.obravia.platform.api.result.QueryDeviceNetOnlineResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.api.result.QueryMsgInfoResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.api.result.QueryNewsInfoResult;
import com.obravia.platform.api.result.QuerySubDevReportResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.obravia.platform.api.result.SetFaceBackResult;
import com.obravia.platform.api.result.ShareSmartDeviceResult;
import com.obravia.platform.api.result.StoreFaceImageResult;
import com.obravia.platform.api.result.UnbindSharedSmartDeviceResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;
import com.obravia.platform.api.result.WakeUpDeviceResult;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.util.LogUtil;
import com.obravia.platform.device.receiver.PushMessageBroadReceiver;

/**
 * Holds no fields. parser creates its own Gson on each call and keeps nothing between calls, so
 * every outcome depends only on its arguments and the Context it is given.
 */
public class PlatformApiParser extends BaseParser {

    /**
     * @param serviceType 0-2 are connection events, 3 is a platform message
     * @return the parsed result, or null for unknown or broadcast-only messages
     */
    public static PlatResult parser(Context ct, int serviceType, int errorCode, String jsonStr, int reqTag, BaseResponse response) {
        // Stays null for any serviceType outside 0 to 3 and for any MessageType not listed below,
        // so a null return is how callers learn that nothing was recognised or that a push was
        // broadcast instead.
        PlatResult result = null;
        // serviceType selects between transport events and decoded platform messages. Only case 3
        // decodes jsonStr with Gson or consults response, reqTag and ct; the connection cases pass
        // jsonStr along untouched.
        switch (serviceType) {
        case 0:
        case 1:
        case 2:
            // The three connection events share one result type. serviceType itself is passed on
            // so the result can tell them apart, and errorCode is used unchanged because no body
            // is read here to fall back on.
            result = new NetConnectResult(serviceType, errorCode, jsonStr);
            break;

        // Platform message: the body must be JSON carrying at least MessageType. ResultCode from
        // the body is consulted only when the lower layer's errorCode is 0.
        case 3:
            // A caller that has already decoded the body can pass it in and skip a second parse.
            // Otherwise it is decoded here from jsonStr into a fresh BaseResponse.
            if (response == null) {
                try {
                    // Any decode failure, such as malformed JSON, is caught just below. It becomes
                    // a logged null rather than an exception reaching the caller.
                    response = new Gson().fromJson(jsonStr, BaseResponse.class);
                } catch (Exception e) {
                    // Logs the exception message together with the raw payload, so the offending
                    // data is visible when diagnosing a parse failure.
                    LogUtil.d("DEV_JNI", "PLAT PARSER_Exception:" + e.getMessage() + ",DATA=" + jsonStr);
                    // Returning null gives the caller the same outcome as for an unrecognised
                    // message type. No partial result is built from a body that failed to decode.
                    return null;
                }
            }

            // Gson can yield null without throwing, and a body without MessageType would make the
            // string switch below throw a NullPointerException. Both cases therefore end here with
            // a logged null.
            if (response == null || response.MessageType == null) {
                LogUtil.d("DEV_JNI", "PLAT PARSER_EmptyData:DATA=" + jsonStr);
                return null;
            }

            // Picks the error code: a non-zero errorCode from the lower layer wins, and only 0
            // lets the body's ResultCode through. For example, errorCode 0 with ResultCode 5 gives
            // 5, while errorCode -3 with ResultCode 0 stays -3.
            int resultCode = errorCode;
            if (resultCode == 0) { //底层解析包的错误码未填
            	resultCode = response.ResultCode;
            }
            // Most message names appear as a Request/Response pair mapped to the same branch, so
            // the outcome depends on the kind of message, not its direction. Each branch builds
            // either a dedicated PlatResult subclass from the same arguments, or a plain
            // PlatResult tagged with a PlatCmd.
            switch (response.MessageType) {
            case "LoginCGSARequest":
            case "LoginCGSAResponse":
                result = new LoginResult(serviceType, resultCode, jsonStr);
                break;
            // This Login pair is distinct from the LoginCGSA pair above. It yields a plain
            // PlatResult tagged registPush, and the Logout pair below yields unRegistPush.
            case "LoginRequest":
            case "LoginResponse":
                // Plain PlatResult instances all share one class, so the PlatCmd tag is what lets
                // a caller tell one command's outcome from another.
                result = new PlatResult(PlatResult.PlatCmd.registPush, serviceType, resultCode, jsonStr);
                break;
            case "LogoutRequest":
            case "LogoutResponse":
                result = new PlatResult(PlatResult.PlatCmd.unRegistPush, serviceType, resultCode, jsonStr);
                break;
            case "GetVerifyCodeRequest":
            case "GetVerifyCodeResponse":
                result = new PlatResult(PlatResult.PlatCmd.getVerifyCode, serviceType, resultCode, jsonStr);
                break;
            case "UserRegisterRequest":
            case "UserRegisterResponse":
                result = new PlatResult(PlatResult.PlatCmd.regist, serviceType, resultCode, jsonStr);
                break;
            case "CheckVerifyCodeRequest":
            case "CheckVerifyCodeResponse":
                // This case passes resultCode. When errorCode is 0, the ResultCode carried in the
                // body is used.
                result = new PlatResult(PlatResult.PlatCmd.queryVerifyCode, serviceType, resultCode, jsonStr);
                break;
            case "ModifyPasswordByVerifyRequest":
            case "ModifyPasswordByVerifyResponse":
                result = new PlatResult(PlatResult.PlatCmd.modifyPasswordByVerify, serviceType, resultCode, jsonStr);
                break;
            case "SetReadedRequest":
            case "SetReadedResponse":
                result = new PlatResult(PlatResult.PlatCmd.setMsgReaded, serviceType, resultCode, jsonStr);
                break;
            case "DeleteDeviceGroupRequest":
            case "DeleteDeviceGroupResponse":
                result = new PlatResult(PlatResult.PlatCmd.deviceDeleteGroup, serviceType, resultCode, jsonStr);
                break;
            case "ModifyDeviceGroupRequest":
            case "ModifyDeviceGroupResponse":
                result = new PlatResult(PlatResult.PlatCmd.deviceEditGroup, serviceType, resultCode, jsonStr);
                break;
            case "ModifyDeviceAttrRequest":
            case "ModifyDeviceAttrResponse":
                result = new ModifyDeviceAttrResult(serviceType, resultCode, jsonStr);
                break;
            case "ModifyPetInfoRequest":
            case "ModifyPetInfoResponse":
                result = new PlatResult(PlatResult.PlatCmd.modifyPetInfo, serviceType, resultCode, jsonStr);
                break;
            case "ModifyDevSensorInfoRequest":
            case "ModifyDevSensorInfoResponse":
                result = new PlatResult(PlatResult.PlatCmd.modifyDevSensorInfo, serviceType, resultCode, jsonStr);
                break;
            case "ModifySceneTaskRequest":
            case "ModifySceneTaskResponse":
                result = new PlatResult(PlatResult.PlatCmd.modifySceneTask, serviceType, resultCode, jsonStr);
                break;
            case "ModifyUserPasswordRequest":
            case "ModifyUserPasswordResponse":
                result = new PlatResult(PlatResult.PlatCmd.modifyUserPassword, serviceType, resultCode, jsonStr);
                break;
            case "ModifyChanNameRequest":
            case "ModifyChanNameResponse":
                result = new ModifySubDeviceNameResult(serviceType, resultCode, jsonStr);
                break;
            case "ModifyChildrenInfoRequest":
            case "ModifyChildrenInfoResponse":
                result = new PlatResult(PlatResult.PlatCmd.modifyChildInfo, serviceType, resultCode, jsonStr);
                break;
            case "ForceUnbindDeviceRequest":
            case "ForceUnbindDeviceResponse":
                result = new PlatResult(PlatResult.PlatCmd.forceUnbindDevice, serviceType, resultCode, jsonStr);
                break;
            case "UnbindSmartDeviceRequest":
            case "UnbindSmartDeviceResponse":
                // reqTag distinguishes two requests that share one message name. Tag 1 gives the
                // shared-device unbind result, and any other value, including 0, gives the
                // ordinary unbind result.
                if (reqTag == 1)
                    result = new UnbindSharedSmartDeviceResult(serviceType, resultCode, jsonStr);
                else 
                    result = new UnbindSmartDeviceResult(serviceType, resultCode, jsonStr);
                break;
            case "BindPetFeederRequest":
            case "BindPetFeederResponse":
                result = new PlatResult(PlatResult.PlatCmd.bindPetFeeder, serviceType, resultCode, jsonStr);
                break;
            case "DeleteAccountByVerifyRequest":
            case "DeleteAccountByVerifyResponse":
                result = new PlatResult(PlatResult.PlatCmd.deleteAccount, serviceType, resultCode, jsonStr);
                break;
            case "QueryNewerVersionUPSRequest":
            case "QueryNewerVersionUPSResponse":
                result = new QueryNewerVersionResult(serviceType, resultCode, jsonStr);
                break;
            case "AddChildrenInfoRequest":
            case "AddChildrenInfoResponse":
                result = new PlatResult(PlatResult.PlatCmd.addChildInfo, serviceType, resultCode, jsonStr);
                break;
            case "DeleteChildrenInfoRequest":
            case "DeleteChildrenInfoResponse":
                result = new PlatResult(PlatResult.PlatCmd.deleteChildInfo, serviceType, resultCode, jsonStr);
                break;
            case "AddDeviceSensorRequest":
            case "AddDeviceSensorResponse":
                result = new PlatResult(PlatResult.PlatCmd.addDeviceSensor, serviceType, resultCode, jsonStr);
                break;
            case "DeleteDeviceSensorRequest":
            case "DeleteDeviceSensorResponse":
                result = new PlatResult(PlatResult.PlatCmd.deleteDeviceSensor, serviceType, resultCode, jsonStr);
                break;
            case "AddSceneTaskRequest":
            case "AddSceneTaskResponse":
            	result = new AddSceneTaskResult(serviceType, resultCode, jsonStr);
                break;
            case "DeleteSceneTaskRequest":
            case "DeleteSceneTaskResponse":
                result = new PlatResult(PlatResult.PlatCmd.deleteSceneTask, serviceType, resultCode, jsonStr);
                break;
            case "DeleteUserPetRequest":
            case "DeleteUserPetResponse":
                result = new PlatResult(PlatResult.PlatCmd.deleteUserPet, serviceType, resultCode, jsonStr);
                break;
            case "GetVoiceInfoListRequest":
            case "GetVoiceInfoListResponse":
                result = new GetVoiceInfoListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetSleepInfoRequest":
            case "GetSleepInfoResponse":
                result = new GetSleepInfoResult(serviceType, resultCode, jsonStr);
                break;
            case "GetTotalTimeRequest":
            case "GetTotalTimeResponse":
                result = new GetTotalTimeResult(serviceType, resultCode, jsonStr);
                break;
            case "SetDPParamRequest":
            case "SetDPParamResponse":
                result = new PlatResult(PlatResult.PlatCmd.setDPParam, serviceType, resultCode, jsonStr);
                break;
            // Only the Request direction is handled here. A PushMsgResponse has no case, so it
            // falls to default and yields null.
            case "PushMsgRequest": {
                // push messages are forwarded to the app's receiver and yield no result
                LogUtil.d("DEV_JNI", "------send cast:DATA=" + jsonStr);
                // PushMsgResult is used only to extract the DevAlarmInfo, and the wrapper object
                // is discarded. resultCode still reaches it, so the alarm is built with the same
                // chosen code as other messages.
                DevAlarmInfo alarmInfo = new PushMsgResult(serviceType, resultCode, jsonStr).getAlarmInfo();
                // Tags the alarm with PushType.MPS before it is placed into the intent, so that
                // value travels with the alarm to the receiving side.
                alarmInfo.pushType = PushType.MPS;
                Intent intent = new Intent();
                // The action and extra key both come from PushMessageBroadReceiver, so the
                // receiving side must read the alarm under EXTRA_PUSH_MSG. putExtra accepts the
                // object only because DevAlarmInfo is Serializable or Parcelable.
                intent.setAction(PushMessageBroadReceiver.ACTION_PUSH_MSG);
                intent.putExtra(PushMessageBroadReceiver.EXTRA_PUSH_MSG, alarmInfo);
                // Naming a component in the app's own package makes this an explicit broadcast. It
                // is delivered only to that receiver class, not to every receiver registered for
                // the action.
                intent.setComponent(new ComponentName(ct.getPackageName(), "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
                ct.sendBroadcast(intent);
                // Callers get no PlatResult for pushes. Delivery happens solely through the
                // broadcast sent above.
                result = null;
                break;
            }
            case "DelPushMsgRequest":
            case "DelPushMsgResponse":
                result = new PlatResult(PlatResult.PlatCmd.deletePushMsg, serviceType, resultCode, jsonStr);
                break;
            case "GetAppNewestFromUPSRequest":
            case "GetAppNewestFromUPSResponse":
                result = new CheckAppVersionResult(serviceType, resultCode, jsonStr);
                break;
            case "GetMsgRequest":
            case "GetMsgResponse":
                result = new GetMsgResult(serviceType, resultCode, jsonStr);
                break;
            case "GetMsgListRequest":
            case "GetMsgListResponse":
                result = new GetMsgListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetSubDevListRecordRequest":
            case "GetSubDevListRecordResponse":
                result = new GetSubDevListRecordResult(serviceType, resultCode, jsonStr);
                break;
            case "GetSceneTaskListRequest":
            case "GetSceneTaskListResponse":
                result = new GetSceneTaskListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetSceneIfExeListRequest":
            case "GetSceneIfExeListResponse":
                result = new GetSceneIfExeListResult(serviceType, resultCode, jsonStr);
                break;
            case "WakeUpDeviceRequest":
            case "WakeUpDeviceResponse":
                result = new WakeUpDeviceResult(serviceType, resultCode, jsonStr);
                break;
            case "GetBindTokenRequest":
            case "GetBindTokenResponse":
                result = new GetBindTokenResult(serviceType, resultCode, jsonStr);
                break;
            case "AddUserPetRequest":
            case "AddUserPetResponse":
                result = new AddUserPetResult(serviceType, resultCode, jsonStr);
                break;
            case "BindSmartDeviceRequest":
            case "BindSmartDeviceResponse":
                // Same reqTag convention as the unbind case: tag 1 builds the share result, and
                // any other value builds the plain bind result.
                if (reqTag == 1)
                    result = new ShareSmartDeviceResult(serviceType, resultCode, jsonStr);
                else 
                    result = new BindSmartDeviceResult(serviceType, resultCode, jsonStr);
                break;
            case "QuerySubDevReportRequest":
            case "QuerySubDevReportResponse":
                result = new QuerySubDevReportResult(serviceType, resultCode, jsonStr);
                break;
            case "QueryUserBindResultRequest":
            case "QueryUserBindResultResponse":
                result = new QueryUserBindResult(serviceType, resultCode, jsonStr);
                break;
            case "AddSubDeviceRequest":
            case "AddSubDeviceResponse":
                result = new AddSubDeviceResult(serviceType, resultCode, jsonStr);
                break;
            case "DeleteSubDeviceRequest":
            case "DeleteSubDeviceResponse":
                result = new DeleteSubDeviceResult(serviceType, resultCode, jsonStr);
                break;
            case "AddDeviceGroupRequest":
            case "AddDeviceGroupResponse":
                // This branch passes the raw errorCode rather than resultCode. When the lower
                // layer reports 0, the result receives 0 whatever ResultCode the body carries.
                // GetDeviceGroup, GetDPParam, GetAppUpgrade, QueryChildrenInfo and QueryNewsInfo
                // below do the same.
                result = new AddDeviceGroupResult(serviceType, errorCode, jsonStr);
                break;
            case "GetDeviceGroupRequest":
            case "GetDeviceGroupResponse":
                // Raw errorCode here as well, so the body's ResultCode is never substituted for
                // this message.
                result = new GetDeviceGroupResult(serviceType, errorCode, jsonStr);
                break;
            case "GetMsgDayNumRequest":
            case "GetMsgDayNumResponse":
                result = new GetMsgDayNumResult(serviceType, resultCode, jsonStr);
                break;
            case "QueryDeviceOnlineStatusRequest":
            case "QueryDeviceOnlineStatusResponse":
                result = new QueryDeviceOnlineStatusResult(serviceType, resultCode, jsonStr);
                break;
            case "QueryDeviceNetOnlineRequest":
            case "QueryDeviceNetOnlineResponse":
                result = new QueryDeviceNetOnlineResult(serviceType, resultCode, jsonStr);
                break;
            case "GetUserDeviceListResponse":
            case "GetUserDeviceListRequest":
                result = new GetDeviceListResult(serviceType, resultCode, jsonStr);
                break;
            case "AppGetBSAddressExResponse":
            case "AppGetBSAddressResponse":
            case "AppGetBSAddressRequest":
            case "AppGetBSAddressExRequest":
                // The plain and Ex address messages, in either direction, all share one result
                // class, so callers cannot tell from the type which variant arrived.
                result = new AppGetBsAddressResult(serviceType, resultCode, jsonStr);
                break;
            case "GetDPParamRequest":
            case "GetDPParamResponse":
                // Raw errorCode again, as with the device group messages above.
                result = new GetDPParamResult(serviceType, errorCode, jsonStr);
                break;
            case "AppHeartRequest":
            case "AppHeartResponse":
                result = new AppHeartResult(serviceType, resultCode, jsonStr);
                break;
            case "DeleteFaceRequest":
            case "DeleteFaceResponse":
                result = new DeleteFaceResult(serviceType, resultCode, jsonStr);
                break;
            case "StoreFaceImageRequest":
            case "StoreFaceImageResponse":
                result = new StoreFaceImageResult(serviceType, resultCode, jsonStr);
                break;
            case "SetFaceBackRequest":
            case "SetFaceBackResponse":
                result = new SetFaceBackResult(serviceType, resultCode, jsonStr);
                break;
            case "CheckDeviceRegisterRequest":
            case "CheckDeviceRegisterResponse":
                result = new CheckDeviceRegisterResult(serviceType, resultCode, jsonStr);
                break;
            case "AppGetSubDeviceListResponse":
            case "AppGetSubDeviceListRequest":
                result = new AppGetSubDeviceListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetAllAreaInfoRequest":
            case "GetAllAreaInfoResponse":
                result = new GetAllAreaInfoResult(serviceType, resultCode, jsonStr);
                break;
            case "GetUserDeviceListExResponse":
            case "GetUserDeviceListExRequest":
                // The Ex device list variant gets its own result class, unlike the address
                // messages above, which share one.
                result = new GetDeviceListExResult(serviceType, resultCode, jsonStr);
                break;
            case "GetDevicePushStateRequest":
            case "GetDevicePushStateResponse":
                result = new GetDevPushStatusResult(serviceType, resultCode, jsonStr);
                break;
            case "SetDevicePushStateRequest":
            case "SetDevicePushStateResponse":
                result = new PlatResult(PlatResult.PlatCmd.setDevPushStatus, serviceType, resultCode, jsonStr);
                break;
            case "GetAppUpgradeRequest":
            case "GetAppUpgradeResponse":
                // Raw errorCode again: with errorCode 0 and a body ResultCode of 5, this result
                // still receives 0.
                result = new GetAppUpgradeResult(serviceType, errorCode, jsonStr);
                break;
            case "GetUserForceDevRequest":
            case "GetUserForceDevResponse":
                result = new GetUserForceDevResult(serviceType, resultCode, jsonStr);
                break;
            case "QueryChildrenInfoResponse":
            case "QueryChildrenInfoRequest":
                // Raw errorCode again, so only a non-zero code from the lower layer reaches this
                // result.
                result = new QueryChildrenInfoResult(serviceType, errorCode, jsonStr);
            	break;
            case "GetRelationListResponse":
            case "GetRelationListRequest":
                result = new GetRelationListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetPetListRequest":
            case "GetPetListResponse":
                result = new GetPetListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetShareUserListResponse":
            case "GetShareUserListRequest":
                result = new GetShareUserListResult(serviceType, resultCode, jsonStr);
                break;
            case "GetEveryBodyRequest":
            case "GetEveryBodyResponse":
                result = new GetEveryBodyResult(serviceType, resultCode, jsonStr);
                break;
            case "GetAccessTokenRequest":
            case "GetAccessTokenResponse":
                result = new GetAccessTokenResult(serviceType, resultCode, jsonStr);
                break;
            case "QueryDeviceBindRequest":
            case "QueryDeviceBindResponse":
                result = new CheckDevcieBindStatusResult(serviceType, resultCode, jsonStr);
                break;
            // This name, the next two, and ModifyPWDNotify and PubMsgReq further down have one
            // case each rather than a Request/Response pair. Only that exact string reaches their
            // result classes.
            case "NotifyDeviceParam":
                result = new NotifyDeviceParamResult(serviceType, resultCode, jsonStr);
                break;
            case "DeviceParamReportNotify":
                result = new DeviceParamReportNotifyResult(serviceType, resultCode, jsonStr);
                break;
            case "NotifyDeviceStatus":
                result = new NotifyDeviceStatusResult(serviceType, resultCode, jsonStr);
            	break;
            case "GetDevSensorListResponse":
            case "GetDevSensorListRequest":
                result = new GetDevSensorListResult(serviceType, resultCode, jsonStr);
            	break;
            case "GetPinPortStatusResponse":
            case "GetPinPortStatusRequest":
            	result = new GetPinPortStatusResult(serviceType, resultCode, jsonStr);
            	break;
            case "QueryMsgInfoRequest":
            case "QueryMsgInfoResponse":
                result = new QueryMsgInfoResult(serviceType, resultCode, jsonStr);
                break;
            case "QueryNewsInfoRequest":
            case "QueryNewsInfoResponse":
                // Raw errorCode again, matching the other branches that skip the ResultCode
                // fallback.
                result = new QueryNewsInfoResult(serviceType, errorCode, jsonStr);
                break;
            case "CheckNewerVerRequest":
            case "CheckNewerVerResponse":
                // This is the only branch that forwards reqTag into the result, so
                // CheckNewerVerResult can vary on the tag the caller attached to the request.
                result = new CheckNewerVerResult(serviceType, resultCode, jsonStr, reqTag);
                break;
            case "ModifyPWDNotify":
                result = new ModifyPWDNotifyResult(serviceType, resultCode, jsonStr);
                break;
                
            // PubMsgReq has no paired response name here, so only this exact string is turned into
            // an AiPubMsg.
            case "PubMsgReq":
            	result = new AiPubMsg(serviceType, resultCode, jsonStr);
            	break;
            // Unlisted message types leave result null, which the caller receives as unrecognised,
            // the same as a failed decode.
            default:
                break;
            }
            break;
        }

        // Returns null for an unknown serviceType, an unknown MessageType or a push. Every other
        // path that gets here returns a result object newly built on this call.
        return result;
    }

}
