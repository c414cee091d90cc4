/*
 * Drives the face-record screen. The request methods start a data, platform or device operation
 * and usually show a loading indicator, and the answers arrive later in OnPlatformEvent,
 * onDevEvent and onDataEvent, which turn them into AIRecord and string lists for the view. State
 * carried between a request and its answer lives in fields: position remembers which row
 * deleteRecord targets, isGetEveryBody gates the platform person-list result, and messageDataList
 * holds the current push messages. attachView registers this presenter as a DataModule callback,
 * so it must run before data events are expected; detachView unregisters it.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;

import com.obravia.platform.api.domain.AiAcquaintance;
import com.obravia.platform.api.result.GetEveryBodyResult;
import com.obravia.platform.api.result.GetRelationListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.AiGetEveryBodyResult;
import com.obravia.platform.device.result.AiGetRelationListResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.util.LogUtil;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.db.entity.AddPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaceRecordPresenter extends BasePresenter<FaceRecordContact.View>
        implements FaceRecordContact.Presenter,OnDataEventCallback{
    /**
     * Current push messages, newest first; each full query replaces it, and each added message is
     * put at the front.
     */
    public List<PushMessage> messageDataList = new ArrayList<>();
    private PushMessage deletePushMessage;

    public final int STRANGER_INTERFACE = 0;
    public final int ACQUAINTANCE_INTERFACE = 1;

    public int currentInterface;
    /**
     * Row index from the latest deleteRecord call; each delete-success handler passes it to
     * deleteItemRefresh, so only one outstanding delete can be tracked.
     */
    private int position;
    String searchRelation;
    /**
     * Set by getEveryBody and cleared by the first platform getEveryBody result, so platform
     * answers that arrive with no pending request are ignored.
     */
    boolean isGetEveryBody;

    @Override
    public void OnPlatformEvent(final PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // Runs for every platform command, handled or not, so any platform answer ends the loading
        // indicator.
        dismissLoading();
        if (cmd == PlatResult.PlatCmd.getRelationList) {
            if (code == 0) {
                GetRelationListResult aiGetRelationListResult = (GetRelationListResult) result;
                if (aiGetRelationListResult.relation != null) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0;i < aiGetRelationListResult.relation.length;i ++) {
                        // Relations arrive URL-encoded; after decoding, any that equal the
                        // localized stranger label are dropped, e.g. decoded ["Family", stranger
                        // label, "Friend"] becomes ["Family", "Friend"].
                        String decode = URLDecoder.decode(aiGetRelationListResult.relation[i]);
                        String stranger = mActivity.getString(R.string.stranger);
                        if (!stranger.equals(decode)) {
                            list.add(decode);
                        }
                    }

                    // Sized exactly to the filtered list, so toArray fills this array in place.
                    String[] relations = new String[list.size()];

                    list.toArray(relations);
                    mView.setRelationToView(relations);

                }
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        } else if(cmd == PlatResult.PlatCmd.getEveryBody){
            if (!isGetEveryBody) {
                // Drops the result when no request is pending; the flag is reset before handling,
                // so a duplicate answer is also dropped.
                return;
            }
            isGetEveryBody = false;
            if (code == 0) {
                GetEveryBodyResult getEveryBodyResult = (GetEveryBodyResult) result;
                List<AiAcquaintance> aiAcquaintanceList = getEveryBodyResult.list;
                List<AIRecord> records = new ArrayList<>();
                if (aiAcquaintanceList != null) {
                    for (int i = 0;i < aiAcquaintanceList.size();i ++) {
                        AiAcquaintance aiAcquaintance = aiAcquaintanceList.get(i);
                        AIRecord record = new AIRecord();
                        AIFace aiFace = new AIFace();
                        // The device id comes from the presenter, not from the response; relation
                        // and name are URL-decoded, and the other fields are copied as they are.
                        record.deviceid = mDeviceId;
                        aiFace.faceId = aiAcquaintance.faceID;
                        aiFace.modeUrl = aiAcquaintance.modeUrl;
                        aiFace.url = aiAcquaintance.curUrl;
                        aiFace.relation = URLDecoder.decode(aiAcquaintance.relation);
                        aiFace.age = aiAcquaintance.age;
                        aiFace.sex = aiAcquaintance.sex;
                        aiFace.isBack = aiAcquaintance.isBack;
                        aiFace.frequency = aiAcquaintance.frequency;
                        record.lastTime = aiAcquaintance.lastTime;
                        aiFace.name = URLDecoder.decode(aiAcquaintance.name);
                        record.aiFace = aiFace;
                        records.add(record);
                    }
                }
                // Called even when the response list is null, which gives the view an empty list.
                mView.setAIDataToView(records);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }else if (cmd == PlatResult.PlatCmd.deleteFace) {
            if (code == 0) {
                // A successful deletion removes the row recorded by deleteRecord; a failure only
                // shows a toast.
                mView.deleteItemRefresh(position);
            }else{
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int errCode = result.getResponseCode();
        // Unlike OnPlatformEvent, this handler dismisses loading only in the aiGetEveryBody
        // branch, and only that branch shows an error toast.
        switch (cmd) {
            case aiGetRelationList :
                if (errCode == 0) {
                    AiGetRelationListResult aiGetRelationListResult = (AiGetRelationListResult) result;
                    // Device relations are passed on with no decoding and no stranger filtering.
                    if (aiGetRelationListResult.Relations != null) {
                        List<String> list = aiGetRelationListResult.Relations;
                        String[] relations = new String[list.size()];

                        list.toArray(relations);
                        if (null != mView)
                            mView.setRelationToView(relations);
                    }

                }
                break;
            case aiGetEveryBody:
                if (errCode == 0) {
                    AiGetEveryBodyResult aiGetEveryBodyResult = (AiGetEveryBodyResult) result;

                    List<AIRecord> aiRecordList = new ArrayList<>();
                    AIFace aiFace;
                    // records grouped by relation
                    Map<String, List<AIRecord> > map = new HashMap();

                    // An empty list clears the view, hides the loading indicator and returns.
                    if (aiGetEveryBodyResult.aiBody.size() == 0) {
                        if (mView != null) {
                            // Both the grouped and the flat setters get empty lists, so neither
                            // view keeps stale rows.
                            mView.setAIDataToView(new ArrayList<String>(), new ArrayList<List<AIRecord>>());
                            mView.setAIDataToView(aiRecordList);
                        }
                        dismissLoading();
                        return;
                    }

                    // Each body becomes one record, placed both in the flat list in arrival order
                    // and in its relation's group; e.g. relations A, B, A give groups A=[1st,3rd]
                    // and B=[2nd].
                    for (int i = 0;i < aiGetEveryBodyResult.aiBody.size();i ++) {
                        AIRecord record = new AIRecord();
                        aiFace = new AIFace();
                        AiGetEveryBodyResult.AiBody body = aiGetEveryBodyResult.aiBody.get(i);
                        aiFace.age = body.Age;
                        aiFace.url = body.CurUrl;
                        aiFace.modeUrl = body.ModeUrl;
                        aiFace.frequency = body.Frequency;
                        aiFace.name = body.Name;
                        aiFace.sex = body.Sex;
                        aiFace.isBack = body.IsBack;
                        aiFace.relation = body.Relation;
                        aiFace.faceId = body.FaceID;
                        record.aiFace = aiFace;
                        record.lastTime = body.LastTime;
                        aiRecordList.add(record);

                        List<AIRecord> aiRecordList1;
                        if (map.containsKey(aiFace.relation)) {
                            aiRecordList1 = map.get(aiFace.relation);
                        } else {
                            aiRecordList1 = new ArrayList<>();
                        }
                        aiRecordList1.add(record);
                        // Putting back an existing list changes nothing; the put matters only for
                        // a newly created list. A null relation forms its own group, since HashMap
                        // accepts a null key.
                        map.put(aiFace.relation, aiRecordList1);
                    }

                    if (mView != null) {
                        List<String> relation = new ArrayList<>();
                        List<List<AIRecord>> records = new ArrayList<>();
                        // Keys and values are appended in the same loop, which keeps the two lists
                        // index-aligned; group order follows HashMap iteration, not arrival order.
                        Set<Map.Entry<String, List<AIRecord>>> set = map.entrySet();
                        for (Map.Entry<String, List<AIRecord>> entry : set) {
                            relation.add(entry.getKey());
                            records.add(entry.getValue());
                        }
                        // On every successful path the grouped data is set before the flat list.
                        mView.setAIDataToView(relation, records);
                        mView.setAIDataToView(aiRecordList);
                    }
                    dismissLoading();
                } else {
                    // Device error codes are translated with the platform code table.
                    showToast(ErrorCodeUtil.handlePlatResultCode(errCode));
                    dismissLoading();
                }
                break;
            case aiDeleteFace :
                if (errCode == 0) {
                        mView.deleteItemRefresh(position);
                }
                break;
        }
    }

    @Override
    public void attachView(FaceRecordContact.View view, Activity context) {
        // The base class is attached first, so the view and activity are set before DataModule can
        // deliver events; registration is skipped when getModule returns null.
        super.attachView(view, context);
        DataModule module = DataModule.getModule();
        if (module != null) {
            module.addCallback(this);
        }
    }

    @Override
    public void detachView() {
        // Unregistering stops DataModule from calling back into a detached view.
        super.detachView();
        DataModule module = DataModule.getModule();
        if (module != null) {
            module.removeCallback(this);
        }
    }

    @Override
    public void onDataEvent(final DataResult result) {
        // Any nonzero code, for every command, shows a toast and ends loading; only code 0 reaches
        // the command switch.
        int code = result.getCode();
        if (code == 0) {
            switch (result.getCmd()) {
                case queryForAllPushMsg: {
                    dismissLoading();
                    messageDataList.clear();
                    QueryForAllPushMsgResult pushMsgResult = (QueryForAllPushMsgResult) result;
                    List<PushMessage> currentMessageList = pushMsgResult.getPushMessageList();
                    // The cleared list is then replaced by the query's list, so messageDataList
                    // now refers to the result's list and not the old one.
                    messageDataList = currentMessageList;
                    mView.setDataToView(messageDataList);
                }
                break;
                case deletePushMsg:
                    mView.deleteItemRefresh(position);
                    break;
                case updatePushMsg:
                    // An update triggers a full reload, which shows loading again and ends in the
                    // queryForAllPushMsg branch.
                    loadMessageList();
                    break;
                case addPushMsg:
                    if (messageDataList != null) {
                        // Locks the list object while inserting at index 0, so new messages appear
                        // first.
                        synchronized (messageDataList) {
                            PushMessage currentPushMsg = ((AddPushMsgResult) result).getAddPushMsg();
                            messageDataList.add(0,currentPushMsg);
                        }
                        PushMessage message = ((AddPushMsgResult) result).getAddPushMsg();
                        LogUtil.d("AIRecord",message.toString());
                        // For alarm type 1002, GsonUtil also parses the message's JSON payload
                        // into an AIRecord.
                        if (message.alarmType == 1002) {
                            GsonUtil.createAiRecordByReceiver(message);
                        }
                    }
                    break;
            }
        } else {
            showToast(ErrorCodeUtil.handlePlatResultCode(code));
            dismissLoading();
        }
    }

    @Override
    public void loadMessageList() {
        showLoading();
        // The result arrives in onDataEvent's queryForAllPushMsg branch, which dismisses loading.
        DataModule.getModule().queryForAllPushMsg();
    }

    @Override
    public void updateFaceRecord(PushMessage pushMessage) {
        // Completion arrives as updatePushMsg in onDataEvent, which reloads the list.
        DataModule.getModule().updatePushMsg(pushMessage, false);
    }

    @Override
    public void getRelationList(String uid) {
        // The answer returns through onDevEvent's aiGetRelationList branch.
        mDevModule.aiGetRelationList(0);
    }

    @Override
    public void getEveryBody(String deviceID, String searchRelation, int days, int startNode, int recvNum) {
        showLoading();
        // The flag is raised before the request is sent, so the platform handler accepts the
        // answer when it arrives.
        this.searchRelation = searchRelation;
        isGetEveryBody = true;
        mDevModule.aiGetEveryBody(0,searchRelation,days,startNode,recvNum);
    }

    @Override
    public void deleteRecord(int position, int faceId) {
        showLoading();
        // Stored so that the deleteFace or aiDeleteFace success handler knows which row to remove.
        this.position = position;
        PlatModule.getModule().deleteFace(mDeviceId,faceId);
    }
}
