/*
 * Empty view and presenter interfaces for the feedback module.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * 反馈模块
 */

public class FeedbackContract {


    interface View {
    }

    interface Presenter extends IPresenter<View> {
    }
}
