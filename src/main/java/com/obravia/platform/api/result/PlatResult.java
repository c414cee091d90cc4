/*
 * Base for the parsed platform replies. A subclass constructor passes its PlatCmd tag, event type,
 * response code and JSON to the four-argument constructor. That constructor stores them, creates
 * the Gson instance and then calls response(json), so each subclass parses by overriding
 * response(). This call happens during base construction, before the subclass's own field
 * initializers run, so an initializer on a parsed field would overwrite the parsed value. The
 * no-argument constructor skips all of this.
 */
package com.obravia.platform.api.result;

import com.google.gson.Gson;

public class PlatResult {

    /**
     * Command tags. Each result subclass passes a fixed constant, so getPlatCmd() tells which
     * request a result answers.
     */
    public enum PlatCmd {
        netConnect,
        appHeart,
        login,
        getAccessToken,
        appGetBSAddress,
        regist,
        getAllAreaInfo,
        bindSmartDevice,
        shareSmartDevice,
        unbindSmartDevice,
        unbindSharedSmartDevice,
        modifyDeviceAttr,
        getDeviceList,
        getDeviceListEx,
        checkDevcieBindStatus,
        modifyUserPassword,
        getVerifyCode,
        modifyPasswordByVerify,
        queryNewerVersion,
        NotifyDeviceParam,
        NotifyDeviceStatus,
        DeviceParamReportNotify,
        PushMsg,
        registPush,
        unRegistPush,
        getDevPushStatus,
        setDevPushStatus,
        queryMsgInfo,
        getMsg,
        setMsgReaded,
        deletePushMsg,
        checkAppVersion,
        forceUnbindDevice,
        addUserPet,
        bindPetFeeder,
        getPetList,
        modifyPetInfo,
        deleteUserPet,
        querySubDevReport,
        addSubDevice,
        deleteSubDevice,
        modifySubDeviceName,
        getSubDevListRecord,
        getUserForceDev,
        addDeviceSensor,
        deleteDeviceSensor,
        modifyDevSensorInfo,
        getDevSensorList,
        getCloudOssInfo,
        getCloudAwsInfo,
        getCloudLianTongInfo,
        getCloudVideoList,
        getCloudStreamUrlList,
        getCloudAlarmList,
        getCloudSetMenuInfo,
        getLastCloudAlarm,
        getLastCloudVideo,
        createOrder,
        queryOrder,
        verifyAliOrder,
        getAliOrderInfo,
        getPlan,
        createWeixinOrder,
        paypalServerPay,
        getCloudstoreService,
        getPaypalToken,
        getCloudAlarmVideoListByTime,
        getAllCloudAlarmVideoList,
        getCloudAlarmPicList,
        getCloudCurrentService,
        freePlan,
        freeOrderCreate,
        paymentFree,
        getAllDevicesSetMenuInfo,
        transferCloudService,
        getFaceAllCloudAlarmVideoList,
        getDevicePrice,
        createBuyDeviceOrder,
        createRetailWeixinOrder,
        createRetailAlipayOrder,
        checkDeviceRegister,
        appGetSubDeviceList,
        getShareUserList,
        getPinPortStatus,
        queryDeviceNetOnline,
        checkNewerVer,
        modifyPWDNotify,
        addSceneTask,
        deleteSceneTask,
        modifySceneTask,
        getSceneTaskList,
        getSceneIfExeList,
        wakeUpDevice,
        queryDeviceOnlineStatus,
        aiPubMsg,
        storeFaceImage,
        setFaceBack,
        getRelationList,
        getEveryBody,
        deleteFace,
        clearSingleCloud,
        clearAllCloud,
        clearMultipleCloud,
        getAiRemainCount,
        getAiPlanList,
        getAiParam,
        setAiParam,
        createAiOrder,
        createWeixinAiOrder,
        createAlyAiOrder,
        verifyAliAiOrder,
        getLabelPosition,
        cancelFreeOrder,
        getFreePlanDevice,
        getAllDeviceAiPackageInfo,
        checkFaceImage,
        uploadFaceImage,
        faceAdd,
        getFaceInfoList,
        getFaceInfo,
        getFaceImage,
        updateFaceInfo,
        updateFaceImage,
        deleteFaceInfo,
        getFacePlanList,
        checkFaceTry,
        getFaceDeviceListByUserId,
        getFacePlanStatus,
        faceNotPerson,
        getFacePosition,
        getFaceNotice,
        labelNameIsExist,
        getBindToken,
        queryUserBindResult,
        getMsgDayNum,
        getMsgList,
        getVoiceInfoList,
        getActiveDevice,
        deleteDeviceData,
        remoteOpen,
        getUUIDByMac,
        addPassword,
        delLockUser,
        setVolume,
        reSetDevice,
        getLockUserList,
        getLockMessageList,
        createSimAliOrder,
        createSimWeixinOrder,
        getSimStatus,
        getSimPlan,
        getSimInitialization,
        getSimInformation,
        createSimOrder,
        getSimExistence,
        cdkActivate,
        shadowPlan,
        shadowCreateOrder,
        shadowAliSign,
        shadowWechatPrepare,
        shadowAssembly,
        shadowDevicePlan,
        shadowConfigGet,
        shadowConfigAdd,
        shadowAssemblyCover,
        getShadowOssInfo,
        stsPresignedUrl,
        aiStoreFunctionTags,
        aiStoreDevRecord,
        aiStoreCreateOrder,
        aiStoreWxOrder,
        aiStoreZfbOrder,
        aiStoreDownloadAlgo,
        aiStoreDeleteAlgo,
        aiStorePlan,
        aiStorePossess,
        deleteAccount,
        userRegisterByUuid,
        signinByUuid,
        registIm,
        bindByDeviceConnection,
        bindStatus,
        getUserDevice,
        uploadHistory,
        presignedUrlZip,
        presignedUrlVideo,
        deleteVPhotoDevice,
        uploadFileVPhoto,
        deviceCamVPhoto,
        revokeFile,
        expireWarn,
        newExpireWarn,
        expireWarnList,
        get4GOrder,
        nightLampEdit,
        nightLampName,
        nightLampPlanEdit,
        nightLampPlanDetail,
        nightLampPlanList,
        nightLampPlanDelete,
        nightLampGroupEdit,
        nightLampGroupEditList,
        nightLampGroupDetail,
        nightLampGroupList,
        nightLampGroupDelete,
        deviceAddGroup,
        deviceDeleteGroup,
        deviceEditGroup,
        deviceListGroup,
        addChildInfo,
        queryChildInfo,
        modifyChildInfo,
        deleteChildInfo,
        queryNewsInfo,
        queryVerifyCode,
        getAppUpgrade,
        getDPParam,
        setDPParam,
        registerIM,
        getUploadIp,
        getSleepInfo,
        getTotalTime,
        getMsgUnReaded,
        getCloudJdInfo,
        checkWhite4g,

    }

    /**
     * eventType is read only by toString().
     */
    private int eventType;
    /**
     * code keeps the response code given at construction. setResponseCode() changes only
     * responseCode, so after such a call the two values can differ.
     */
    private int code;
    protected int responseCode;
    protected int requestCode;
    protected String json;
    protected PlatCmd platCmd;

    protected Gson gson;

    /**
     * gson is assigned before response(json) because the overrides parse with it. Calling response
     * earlier would hand them a null gson.
     */
    public PlatResult(PlatCmd platCmd, int eventType, int responseCode, String json) {
        this.platCmd = platCmd;
        this.eventType = eventType;
        this.code = responseCode;
        this.responseCode = responseCode;
        this.json = json;

        this.gson = new Gson();

        response(json);
    }

    /**
     * requestCode is assigned only after this(...) returns, so response() overrides always see 0
     * in requestCode.
     */
    public PlatResult(PlatCmd platCmd, int eventType, int responseCode, String json, int requestCode) {
        this(platCmd, eventType, responseCode, json);
        this.requestCode = requestCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Leaves every field at its default, including null gson and platCmd, and does not call
     * response(). GetIccIdOrDeviceIdResult is built this way.
     */
    public PlatResult(){

    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Empty hook. Overrides that call it first and overrides that skip it behave the same.
     */
    protected void response(String json) {

    }

    public PlatCmd getPlatCmd() {
        return platCmd;
    }

    @Override
    public String toString() {
        // Includes the full JSON text, so the string grows with the size of the reply.
        return "PlatResult [platCmd=" + platCmd + ", responseCode=" + responseCode + ", json=" + json + ", eventType=" + eventType + ", code=" + code + "]";
    }

}
