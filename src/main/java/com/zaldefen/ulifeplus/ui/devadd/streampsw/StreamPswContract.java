/*
 * Holds the intent key and the three mode codes for the stream-password screen, plus the view
 * callbacks the presenter drives and the presenter calls the activity makes.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class StreamPswContract {
    /**
     * Extra key whose value is one of the codes below; both the activity and the presenter fall
     * back to TYPE_MODIFY_PSW when it is missing.
     */
    public static final String TYPE_ST_PSW = "TYPE_ST_PSW";
    public static final int TYPE_SET_PSW    = 1001;
    public static final int TYPE_MODIFY_PSW = 1002;
    public static final int TYPE_INPUT_PSW  = 1003;

    interface View {
        void showSetPswView();
        void showModifyView();
        void showInputView();
    }

    interface Presenter extends IPresenter<View> {
        void setData();
        void handleStreamPsw(String pswOld, String pswNew1, String pswNew2);
    }
}
