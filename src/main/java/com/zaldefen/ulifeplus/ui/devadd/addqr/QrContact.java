/*
 * Contract for the QR screen: init starts the work, and the view later receives the finished
 * bitmap with its size.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.graphics.Bitmap;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class QrContact {
    interface View {
        void setQrBitmapView(int width, int height, Bitmap bitmap);
    }

    interface Presenter extends IPresenter<QrContact.View> {
        void init();
    }
}
