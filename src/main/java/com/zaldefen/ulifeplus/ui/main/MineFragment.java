/*
 * Each row of the mine page opens one screen. ROWS and SCREENS are parallel arrays, and row i
 * starts SCREENS[i] through readyGo. The listeners are set in onViewCreated; the other lifecycle
 * hooks have nothing to do.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.about.AboutActivity;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivity;
import com.zaldefen.ulifeplus.ui.personal.LanguageActivity;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.toolbox.ToolboxActivityCM;

/**
 * 我的页面：每一行打开一个界面（个人信息、工具箱、关于、意见反馈、语言）。
 */
public class MineFragment extends BaseFragment {

    private static final int[] ROWS = {R.id.siv_mine_personal, R.id.siv_mine_toolbox, R.id.siv_mine_about,
            R.id.siv_mine_feedback, R.id.siv_mine_language};
    /**
     * Must stay as long as ROWS and in the same order, because the loop indexes both arrays with
     * the same i.
     */
    private static final Class<?>[] SCREENS = {PersonalInformationActivity.class, ToolboxActivityCM.class,
            AboutActivity.class, FeedbackActivity.class, LanguageActivity.class};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void getIntentExtras(Bundle args) {
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < ROWS.length; i++) {
            // Copied into a final local on each pass, so each listener captures its own class.
            final Class<?> screen = SCREENS[i];
            // Each id must exist in fragment_mine; otherwise findViewById returns null and this
            // call throws.
            view.findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(screen);
                }
            });
        }
    }
}
