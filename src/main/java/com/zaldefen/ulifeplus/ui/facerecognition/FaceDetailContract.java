/*
 * Declares the contract between the face detail screen and its presenter: the presenter takes save
 * and push-setting requests, and the view receives boolean outcomes.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class FaceDetailContract {

    interface View {
        void saveSuccess(boolean success);

        void setPushSuccess(boolean success);

    }

    interface Presenter extends IPresenter<View> {

        void save(int faceid, String mCurrentID, String url, String name, int sex, int retainTime, String relation, int mRetainRecord);

        void setPush(String mCurrentID, int mFaceID, String isPush, int isAlarm);

    }

}
