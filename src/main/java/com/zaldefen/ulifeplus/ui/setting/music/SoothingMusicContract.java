/*
 * Declares the contract between the soothing-music screen and its presenter: the view redraws the
 * list or one row, and the presenter loads, selects, plays, saves and reports unsaved changes.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;
import java.util.Map;

public interface SoothingMusicContract {
    interface View{
        void refreshRecyclerView(List<Map<SoothingMusicPresenter.MapKey, Object>> dataList);

        void refreshItemView(int position);
    }

    /**
     * getDataList hands out the list the view's adapter is built on.
     */
    interface Presenter extends IPresenter<View>{

        void loadDataList();

        void updateSelectedItem(int position);

        void  playMusic(int position);

        void releasePlayer();

        boolean hasChanged();

        void saveData();

        List<Map<SoothingMusicPresenter.MapKey, Object>> getDataList();
    }
}
