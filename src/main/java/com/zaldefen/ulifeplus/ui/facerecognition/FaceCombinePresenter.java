/*
 * Loads relation labels and the people seen under a relation, from either a platform callback or a
 * device callback, and loads stored push messages from the data module. Fetching relations chains
 * into a person fetch once any label exists, so one getRelationList call fills both the label list
 * and the first page of people. The device module answers through onDevEvent, the platform answers
 * through OnPlatformEvent, and push messages arrive through onDataEvent, which is only reached
 * while the presenter is registered between attachView and detachView. searchRelation is the one
 * piece of state shared between the request and the platform response.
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
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FaceCombinePresenter extends BasePresenter<FaceCombineContact.View> implements FaceCombineContact.Presenter, OnDataEventCallback {


    /**
     * Relation of the most recent getEveryBody request; the platform person response is stamped
     * with it, because that mapping reads no relation from the items themselves.
     */
    String searchRelation;
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        // Loading is dismissed before the command is checked, so every platform event, success or
        // failure of any command, hides the spinner.
        dismissLoading();



        if (platCmd == PlatResult.PlatCmd.getRelationList) {
            if (responseCode == 0) {
                GetRelationListResult relationResult = (GetRelationListResult) result;
                if (relationResult.relation != null) {

                    List<String> relationList = new ArrayList<>();
                    for (int i = 0; i < relationResult.relation.length; i++) {

                        // Entries equal to the localized stranger label are dropped and every
                        // other entry is URL-decoded; e.g. raw ["A", stranger, "B"] gives ["A",
                        // "B"], the view gets two labels and people are then fetched for "A".
                        String SIT = this.mActivity.getString(R.string.stranger);
                        String temp = URLDecoder.decode(relationResult.relation[i]);
                        if (SIT.equals(temp)) {

                        } else{

                            relationList.add(temp);
                        }

                    }

                    int relationSize = relationList.size();
                    String[] realtionLabels = new String[relationSize];
                    relationList.toArray(realtionLabels);
                    mView.setRelationToView(realtionLabels);

                    if (relationSize > 0) {
                        // Only the first label is fetched automatically, with relaCount -1, offset
                        // 0 and 20 items; an empty list fetches nothing.
                        getEveryBody(mDeviceId, realtionLabels[0], -1, 0, 20);
                    }
                }
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
            }
        } else if (platCmd == PlatResult.PlatCmd.getEveryBody) {
            if (responseCode == 0) {
                // A null list still reaches the view as an empty list, clearing whatever it
                // showed.
                GetEveryBodyResult res3 = (GetEveryBodyResult) result;
                List<AiAcquaintance> aiAcquaintanceList = res3.list;
                List<AIRecord> aiRecords = new ArrayList<>();
                if (aiAcquaintanceList != null) {
                    for (int i = 0; i < aiAcquaintanceList.size(); i++) {
                        AiAcquaintance aiAcquaintance = aiAcquaintanceList.get(i);
                        AIRecord record = new AIRecord();
                        AIFace aiFace = new AIFace();

                        record.deviceid = mDeviceId;
                        aiFace.faceId = aiAcquaintance.faceID;
                        aiFace.url = aiAcquaintance.curUrl;
                        aiFace.modeUrl = aiAcquaintance.modeUrl;
                        aiFace.relation = searchRelation;
                        aiFace.age = aiAcquaintance.age;
                        aiFace.sex = aiAcquaintance.sex;
                        aiFace.isBack = aiAcquaintance.isBack;
                        aiFace.frequency = aiAcquaintance.frequency;
                        record.lastTime = aiAcquaintance.lastTime;
                        // Names are URL-decoded like the relation labels; the device path below
                        // copies names as they arrive.
                        aiFace.name = URLDecoder.decode(aiAcquaintance.name);
                        record.aiFace = aiFace;

                        aiRecords.add(record);
                    }
                }

                mView.setAIDataToView(aiRecords);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
            }

        }  else if (responseCode != 0) {
            showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
        }

    }

    @Override
    public void attachView(FaceCombineContact.View view, Activity activity) {
        super.attachView(view, activity);
        DataModule module = DataModule.getModule();
        if(module != null) {
            // Registration lets onDataEvent receive the push-message query result; it is skipped
            // when no data module exists yet.
            module.addCallback(this);
        }

    }

    @Override
    public void detachView() {
        super.detachView();
        DataModule module = DataModule.getModule();
        // Unregistering mirrors attachView so results arriving after the view is gone are not
        // delivered here.
        if(module != null) {
            module.removeCallback(this);
        }
    }

    @Override
    public void onDataEvent(DataResult dataResult) {
        int code = dataResult.getCode();
        if(code == 0) {
            switch (dataResult.getCmd()) {
                case queryForAllPushMsg:
                    // Only the successful query dismisses loading here; other result codes and
                    // commands are ignored.
                    dismissLoading();
                    QueryForAllPushMsgResult msgResult = (QueryForAllPushMsgResult)dataResult;
                    List<PushMessage> list = msgResult.getPushMessageList();
                    mView.setDataToView(list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getRelationList(String deviceId) {
        // The request is sent with 0 as the first argument and its result arrives in onDevEvent
        // under aiGetRelationList.
        mDevModule.aiGetRelationList(0);
    }

    @Override
    public void loadMessageList(){
        showLoading();
        DataModule module = DataModule.getModule();
        // Unlike attachView, this assumes the data module exists; the result comes back
        // asynchronously through onDataEvent.
        module.queryForAllPushMsg();
    }

    @Override
    public void getEveryBody(String deviceId, String relation, int relaCount, int sOffset, int number) {
        showLoading();
        // Stored before the request goes out so the response, which may arrive much later, is
        // labelled with this relation.
        searchRelation=relation;
        mDevModule.aiGetEveryBody(0, relation, relaCount, sOffset, number);

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (devCmd) {
            case aiGetEveryBody:
                // Loading is dismissed for every response.
                dismissLoading();
                if (responseCode == 0) {
                    AiGetEveryBodyResult res4 = (AiGetEveryBodyResult) result;
                    List<AIRecord> aiRecords = new ArrayList<>();

                    // An empty list is handed to the view as is, clearing its previous records.
                    if (res4.aiBody.size() == 0) {
                        mView.setAIDataToView(aiRecords);
                        return;
                    }
                    for(int i =0; i < res4.aiBody.size(); i++){
                        AIRecord record = new AIRecord();
                        AIFace aiFace = new AIFace();
                        // Fields are copied one to one, including each item's own relation, so
                        // searchRelation is not used on this path.
                        AiGetEveryBodyResult.AiBody aiBody = res4.aiBody.get(i);
                        aiFace.age = aiBody.Age;
                        aiFace.url = aiBody.CurUrl;
                        aiFace.modeUrl = aiBody.ModeUrl;
                        aiFace.frequency = aiBody.Frequency;
                        aiFace.name = aiBody.Name;
                        aiFace.sex = aiBody.Sex;
                        aiFace.isBack = aiBody.IsBack;
                        aiFace.relation = aiBody.Relation;
                        aiFace.faceId = aiBody.FaceID;
                        record.aiFace = aiFace;
                        record.lastTime = aiBody.LastTime;
                        aiRecords.add(record);

                    }

                    mView.setAIDataToView(aiRecords);
                }

                break;
            case aiGetRelationList:
                if (responseCode == 0) {

                    AiGetRelationListResult res2 = (AiGetRelationListResult) result;
                    if (res2.Relations != null) {
                        List<String> relations = res2.Relations;
                        int relationSize = relations.size();

                        String[] realtionLabels = new String[relationSize];
                        relations.toArray(realtionLabels);
                        mView.setRelationToView(realtionLabels);
                        if(relationSize > 0) {
                            // The device path fetches with an empty relation rather than the first
                            // label, again with relaCount -1, offset 0 and 20 items.
                            getEveryBody(mDeviceId,"",-1,0,20);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
