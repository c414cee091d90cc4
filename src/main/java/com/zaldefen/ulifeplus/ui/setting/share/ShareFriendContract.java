/*
 * Declares the two sides of the share screen: the presenter sends list, share and delete requests,
 * and the view shows their results.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class ShareFriendContract {

    /** 接口声明 */
    interface View {

        /** 显示失败的原因 */
        void showResult(String msgTitle, String msgSubTitle);

        /** 分享成功 */
        void showShareFriendSuccessView();

        /** 更新分享列表 */
        void updateShareList(List<String> userList,boolean isShowNow);

        /** 清空输入框 */
        void clearEditextTextView();
    }


    interface Presenter extends IPresenter<View> {


        /** 请求分享设备账号列表 */
        void requestShareList();
        /** 分享设备 */
        void requestShareDev(String account);

        /**
         * Removes the given account from the device's share list; the result comes back through
         * updateShareList or showResult.
         */
        void deleteShareUser(String account);

    }
}
