/*
 * Pairs the face-record screen's presenter and view: the presenter issues message, relation,
 * person-list and delete requests, and pushes results back through the view's setter and refresh
 * callbacks.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class FaceRecordContact {
    interface Presenter extends IPresenter<View>{
        void loadMessageList();
        void updateFaceRecord(PushMessage pushMessage);
       void getRelationList(String uid);
        void getEveryBody(String deviceID,String searchRelation,int days,int startNode,int recvNum);
        void deleteRecord(int position, int faceId);
    }
    interface View{
        void setAIDataToView(List<AIRecord> records);
        /**
         * Grouped form: relations and listList are index-aligned, so listList.get(i) holds the
         * records for relations.get(i).
         */
        void setAIDataToView(List<String> relations,List<List<AIRecord>> listList);
        void setDataToView(List<PushMessage> pushMessageList);
        void deleteItemRefresh(int position);
        void setRelationToView(String[] strings);
        void addNewItemRefresh(AIRecord record);
    }
}
