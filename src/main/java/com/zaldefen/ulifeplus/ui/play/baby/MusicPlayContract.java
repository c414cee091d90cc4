/*
 * Defines both sides of the music screen's presenter–view split: the presenter takes list, play,
 * status, volume and soothing requests, and the view gets each answer through a matching callback.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import com.obravia.platform.api.devparam.SoothingParam;
import com.obravia.platform.api.devparam.VolumeSettingParam;
import com.obravia.platform.api.result.GetVoiceInfoListResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class MusicPlayContract {

    interface Presenter extends IPresenter<View> {
        void getVoiceInfoList();

        /**
         * The activity sends playFlag 1 to play and 2 to pause, time as the start position in
         * seconds, and the track URL and MD5 as the last two arguments.
         */
        void playMusic(int playFlag, int musicId, int length, int time, String playPht, String algorithmNumber);

        void getMusicStatus();

        void getVolume();

        void saveVolume(int volume);

        void saveSoothing(SoothingParam soothingParam);

        void getSoothing();
    }

    interface View {
        void updateVoice(GetVoiceInfoListResult result);

        void playMusicResult(int playFlag, int progress);

        void updateMusicStatus(int playFlag, int musicId, int progress);

        void setSeekBar(VolumeSettingParam switchParam);

        void setVolumeResult(boolean success);

        void setSoothingResult(boolean success);

        void getSoothingResult(SoothingParam soothing);
    }
}
