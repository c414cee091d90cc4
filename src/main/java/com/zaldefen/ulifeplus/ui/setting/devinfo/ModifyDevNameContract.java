/*
 * Pairs the rename screen's view, which only displays a name, with its presenter, which loads the
 * name, saves an edit and reports whether the edit differs.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class ModifyDevNameContract {
    interface View {
        void showDevNameView(String devName);
    }

    interface Presenter extends IPresenter<View> {

        void requestData();

        // 修改设备名称
        void updateDevName(String devName);

        //是否把编辑框里的名字改了
        boolean hasChanged(String devName);
    }
}
