/*
 * Declares the requests and callbacks for adding a vphoto device by link code: sign-in by UUID,
 * bind-status check, binding, and forced unbinding. The presenter issues platform requests and
 * reports each outcome through View.
 */
package com.zaldefen.ulifeplus.ui.devadd.vphoto;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public interface AddVphotoContact {

    interface View {

        void byUuidSuccess();

        void bindStatusSuccess();

        void bindSmartError(int errorCode);

        void bindSmartSuccess();

        void loginError(int error);


        void bindStatusError(String msg);


        void forceUnbindSuccess();

        void connectionSuccess(String devID);
    }

    interface  Presenter extends IPresenter<View>{
        void signinByUuid();

        void bindByDevice(String devID);

        void bindSmartDevice();


        /**
         * Takes the link code the user typed or scanned; the answer arrives as bindStatusSuccess
         * or bindStatusError.
         */
        void bindByDeviceStatus(String linkCode);

        void forceUnbindDevice(String deviceId);
    }
}
