/*
 * Pairs the update screen, which only displays a version name and change text, with a presenter
 * that takes the UpdateInfo and starts the APK download.
 */
package com.zaldefen.ulifeplus.ui.update;

import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public interface UpdateContract {

    interface View {

        void setVersionName(String newVersionName);

        void setUpdateContent(String updateContent);

    }

    interface Presenter extends IPresenter<View> {

        void setUpdateInfo(UpdateInfo updateInfo);

        void startDownloadApk();

    }

}
