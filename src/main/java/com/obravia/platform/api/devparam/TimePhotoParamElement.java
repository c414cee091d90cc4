/*
 * Holds a timed-photo window with a start, end, session string and one TP time point whose type is
 * 1 or 2.
 */
package com.obravia.platform.api.devparam;

class TimePhotoParamElement extends ParamElement{
        public int enable;
        public int start_time;
        public int end_time;
        public String session;
        public TP time_point;
        static  class TP {

            public int type;  //1 粗点    2细点
            public int time;
        }
}
