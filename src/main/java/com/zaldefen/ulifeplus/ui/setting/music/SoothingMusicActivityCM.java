package com.zaldefen.ulifeplus.ui.setting.music;

/**
 * Adds nothing; all behaviour comes from SoothingMusicActivity.
 */
public class SoothingMusicActivityCM extends SoothingMusicActivity {

}
