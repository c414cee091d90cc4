package com.zaldefen.ulifeplus.utils.bus;

import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;

/**
 * EventBus 事件：人脸设置页改了什么。type 1 角色，2 标签，3 头像。
 */
public class FaceInfoEt {
    public int type;
    public FaceInfo faceInfo;
}
