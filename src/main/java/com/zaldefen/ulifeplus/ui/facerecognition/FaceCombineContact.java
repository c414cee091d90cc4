/*
 * Pairs the face-combine view and presenter: the presenter fetches relation labels, the person
 * list filtered by relation, and stored push messages, and pushes each result to the view through
 * the matching setter.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class FaceCombineContact {

    interface Presenter extends IPresenter<View> {

        void getRelationList(String deviceId);

        void loadMessageList();

        void getEveryBody(String deviceId, String relation,int relaCount,int sOffset,int number);
    }

    interface View {


        void setAIDataToView(List<AIRecord> aiRecords);

        void setDataToView(List<PushMessage> pushmsgList);

        void setRelationToView(String[] relations);
    }
}
