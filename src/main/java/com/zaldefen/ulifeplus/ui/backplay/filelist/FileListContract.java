/*
 * Declares the view and presenter interfaces for the recorded-file list screen and pairs them
 * through IPresenter<View>. The presenter addresses files by adapter position and drives the view
 * through refresh, progress and edit-mode callbacks.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class FileListContract {
    interface View {
        void refreshRecyclerView(boolean isRefresh);

        void updateProgress(int progress);

        void refreshItem(int position);

        void refreshItem(int position, Object obj);

        void removeItemView(int position);

        void dismissDownloadDialog();

        void enterEditModel(boolean isEdit);

        void enterUnableEditModel(boolean isEditist);

    }

    interface Presenter extends IPresenter<View> {
        /**
         * The query takes a start index, a time string, a count and a file type.
         */
        void getFileList(int index, String QueryTime, int count, int filetype);

        void loadMore();

        void refreshFile(boolean b);

        void download(int adapterPosition);

        void addDownload(int adapterPosition);

        void openFile(int adapterPosition);

        int getFileType();

        void setFileType(int type);

        boolean isSelectedAllItem();

        void setItemSelectStatus(int position, boolean isSelected);

        /**
         * isNotify controls whether the change is passed on to the view.
         */
        void setAllItemSelectStatus(boolean isSelected, boolean isNotify);

        void deleteSelectedFile();

        void setDateTime(String dateTime);

        int getImageId();

        void stopDownload();
    }
}
