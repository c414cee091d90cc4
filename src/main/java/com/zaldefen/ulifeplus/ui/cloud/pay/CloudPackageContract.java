/*
 * Defines the callbacks CloudPackagePresenter uses to drive the package screen. It also defines
 * the presenter operation that builds the clickable agreement text.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.SpannableStringBuilder;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class CloudPackageContract {

    interface View {
        void noData();

        void showFreeButton(boolean show, PackageInfo entity);

        void freePaySuccess(boolean success);

        void setData(List<PackageInfo> info);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * Each listener is paired by index with the string at the same position.
         */
        SpannableStringBuilder getSpannableString(String[] strings, android.view.View.OnClickListener[] onClickListeners);
    }
}
