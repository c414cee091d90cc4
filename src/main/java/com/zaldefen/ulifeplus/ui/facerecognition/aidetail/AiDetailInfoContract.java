package com.zaldefen.ulifeplus.ui.facerecognition.aidetail;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * Contract between a face's cloud alarm video list and its presenter.
 */
public class AiDetailInfoContract {

    interface View {
        void showCloudPlayInfo(List<CloudPlayInfo> list);
    }

    interface Presenter extends IPresenter<View> {
        void requestData();
    }
}
