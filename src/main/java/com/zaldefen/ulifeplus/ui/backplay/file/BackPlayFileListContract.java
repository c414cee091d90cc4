/*
 * Pairs the file-list screen's callbacks with the presenter calls that drive them. The view sends
 * list, download, open, selection and delete requests by row position. The presenter answers
 * through View with positions from the same list.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * 设备端某一天的图片/录像文件列表的协议类
 */
public class BackPlayFileListContract {
    interface View {
        void refreshRecyclerView(boolean isRefresh);

        /**
         * The screen shows this value on a dialog whose maximum is 100.
         */
        void updateProgress(int progress);

        void refreshItem(int position);

        void removeItemView(int position);

        void dismissDownloadDialog();

        void enterUnableEditModel(boolean isEdit);
    }

    interface Presenter extends IPresenter<View> {
        void getFileList(int fileType, String fileName, int pageNum, int direction);

        void loadMore();

        void refreshFile(boolean isFirstReq);

        void download(int position);

        void stopDownload(int position);

        void openFile(int position);

        int getFileType();

        void setFileType(int fileType);

        boolean isSelectedAllItem();

        void setItemSelectStatus(int position, boolean selected);

        void setAllItemSelectStatus(boolean selected, boolean needRefreshView);

        void deleteSelectedFile();

        void setDateTime(String dateTime);

        int getImageId();
    }
}
