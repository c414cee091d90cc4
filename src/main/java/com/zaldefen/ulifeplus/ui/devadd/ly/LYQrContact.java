/*
 * Declares the contract for the QR screen: init starts the work, and setQrBitmapView hands the
 * finished bitmap and its size back to the view.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.graphics.Bitmap;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class LYQrContact {
    interface View {
        void setQrBitmapView(int width, int height, Bitmap bitmap);
    }

    interface Presenter extends IPresenter<LYQrContact.View> {
        void init();
    }
}
