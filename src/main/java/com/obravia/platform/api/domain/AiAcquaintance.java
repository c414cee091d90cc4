/*
 * Plain data holder for one recognized face, with public fields and no behavior; callers read and
 * write the fields directly.
 */
package com.obravia.platform.api.domain;

/**
 * 设备识别出的一个人（人脸）
 */
public class AiAcquaintance {
    public int faceID;
    public String name;
    public String relation;
    public int sex;
    public int age;
    public String curUrl;
    public String modeUrl;
    public int frequency;
    public String lastTime;
    public int isBack;
}
