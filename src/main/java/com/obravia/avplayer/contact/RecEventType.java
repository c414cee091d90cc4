package com.obravia.avplayer.contact;

/**
 * Events of recording and of playing a recorded file.
 */
public enum RecEventType {
    AVRecRetTime,
    AVRetPlayRecTime,
    AVRetPlayRecFinish,
    AVRetPlayRecRecordFinish,
    AVRetPlayRecSeekCapture,
    AVRetPlayRecTotalTime
}
