/*
 * Builds a request tagged 2352 that configures human-shape detection with a switch, a sensitivity
 * and a set of detection areas. Each DetectionArea becomes a Perms entry whose rect list holds
 * that area's Android Point coordinates as x/y pairs. permcnt records how many areas were sent.
 */
package com.obravia.platform.device.ulife.request;

import android.graphics.Point;

import com.obravia.platform.api.domain.DetectionArea;

import java.util.ArrayList;
import java.util.List;

public class SetSmdAlarmRequest extends UlifeDevRequest {
    /**
     * 设置人形侦测
     *
     * @param id          设备ID
     * @param ignoreChannel  设备频道
     * @param smdSwitch      开关
     * @param sensitivity   灵敏度
     * @param detectAreaList 监测区域
     */
    public SetSmdAlarmRequest(int ignoreChannel, String id, int smdSwitch, int sensitivity, List<DetectionArea> detectAreaList) {
        super(id, 2352);
        Param param = (Param) Body.DeviceParam;
        param.un_switch = smdSwitch;
        param.un_sensitivity = sensitivity;

        // permcnt stays 0 and perms stays null when the list is null or empty.
        param.permcnt = 0;
        if (null != detectAreaList && detectAreaList.size() > 0) {
            param.permcnt = detectAreaList.size();
            List<Perms> perms = new ArrayList<>();
            for (DetectionArea detectArea : detectAreaList) {
                Perms perm = new Perms();
                // pcnt is taken from pointCount, not from the size of points.
                perm.pcnt = detectArea.pointCount;
                perm.rect = new ArrayList<>();
                // A null points list leaves rect empty instead of throwing, because the null check
                // sits in the loop condition.
                for (int i = 0; detectArea.points != null && i < detectArea.points.size(); i++) {
                    Point point = detectArea.points.get(i);
                    Rect rect = new Rect();
                    rect.x = point.x;
                    rect.y = point.y;
                    perm.rect.add(rect);
                }
                perms.add(perm);
            }
            param.perms = perms;
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    /**
     * These are static nested classes, so their instances need no enclosing request object.
     */
    static class Param extends RequestDeviceParam {
        public int un_switch;
        public int un_sensitivity;
        public int permcnt;
        public List<Perms> perms;
    }

    static class Perms {
        public int pcnt;
        public List<Rect> rect;
    }

    static class Rect {
        public int x;
        public int y;
    }

}
