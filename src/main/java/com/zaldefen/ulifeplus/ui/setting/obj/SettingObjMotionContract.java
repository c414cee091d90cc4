/*
 * Pairs the callbacks the presenter sends to the view with the operations the activity calls:
 * load, save, and the unsaved-change check used on back.
 */
package com.zaldefen.ulifeplus.ui.setting.obj;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SettingObjMotionContract {

    interface View {
        void showObjMotionSwitchView(boolean isOpen);
        void showSaveSettingView(boolean isSucc);
    }

    interface Presenter extends IPresenter<View> {
        void requestData();
        void updateObjMotion(boolean isOpen);
        boolean hasChanged(boolean isChecked);
    }
}
