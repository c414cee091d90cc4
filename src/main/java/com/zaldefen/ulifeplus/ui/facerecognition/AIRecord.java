/*
 * Serializable like its nested AIFace, so a record and its face serialize together.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import java.io.Serializable;

/**
 * 一条人脸识别记录：哪台设备、何时（推送消息的 id 和时间，或设备给的最后出现时间）、识别出的人脸
 */
public class AIRecord implements Serializable {
    public String deviceid;
    public int stamp;
    public long time;
    public int type;
    public String lastTime;
    public AIFace aiFace;
}
