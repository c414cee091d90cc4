/*
 * Public fields and Serializable, so a face travels whole inside an AIRecord or an Intent extra.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import java.io.Serializable;

/**
 * 设备识别出的一张人脸：模板图、抓拍图、姓名、关系、性别、年龄、是否推送、出现次数
 */
public class AIFace implements Serializable {
    public int faceId;
    public String name;
    public String relation;
    public int sex;
    public int age;
    public String url;
    public String modeUrl;
    public int isBack;
    public int frequency;
}
