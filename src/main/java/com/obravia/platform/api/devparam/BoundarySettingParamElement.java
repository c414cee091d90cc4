/*
 * Flat cap82 element: switches and time window plus a list of Perms, each holding a point count
 * and its x/y entries.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

public class BoundarySettingParamElement extends ParamElement {
    public int un_switch;                 // 移动侦测开关：0/1
    public int un_sensitivity;            // 移动侦测灵敏度：0(low)/1(mid)/2(high)
    public int permcnt;                // 点数
    public int show_polygon;
    public int starttime;
    public int endtime;
    public List<Perms> perms;

    public static class Perms {

        public int pcnt;
        public List<Rect> rect;
    }

    /**
     * One polygon vertex, filled from a Point.
     */
    public static class Rect {
        public int x;
        public int y;
    }
}
