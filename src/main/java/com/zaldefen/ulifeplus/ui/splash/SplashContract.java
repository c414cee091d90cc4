/*
 * Pairs the splash view callbacks with the presenter's login requests; the presenter drives each
 * View method.
 */
package com.zaldefen.ulifeplus.ui.splash;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SplashContract {
    interface View {
        void goNext();

        void handleNoUser();

        void handleLoginError(int resultCode);

        void loginSuccess();
    }

    interface Presenter extends IPresenter<View> {
        void requestConnected();

        void autoLogin(boolean isGetIp);
    }
}
