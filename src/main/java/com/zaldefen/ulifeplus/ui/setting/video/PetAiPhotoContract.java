/*
 * Declares the presenter calls that set the time range and type code, open, fetch and close the
 * JPEG source, and the view callbacks that refresh the grid and report completion.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PetAiPhotoContract {

    interface View {

        void refreshGridViewData(List<AlbumFile> videoFileList);

        void refreshItem(int position);

        void refreshFinish();
    }

    interface Presenter extends IPresenter<View> {

        void refreshFile();

        void setFileType(int startTime,int endTime,int type);

        void openRecJpeg();

        void getAiJpeg();

        void closeRecJpeg();

    }
}
