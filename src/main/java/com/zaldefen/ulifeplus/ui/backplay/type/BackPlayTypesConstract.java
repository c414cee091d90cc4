package com.zaldefen.ulifeplus.ui.backplay.type;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * BackPlay协议类
 */

public class BackPlayTypesConstract {
    /**
     * Contract of the day-type screen: the presenter adds nothing, and the view opens a file list.
     */
    interface Presenter extends IPresenter<View> {
    }
    interface View {
        void toFileListAct(int fileType, String filePath);
    }
}
