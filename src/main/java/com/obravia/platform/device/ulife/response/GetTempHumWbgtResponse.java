package com.obravia.platform.device.ulife.response;

/**
 * Gson model of the temperature, humidity and WBGT reply; its sections also serve as the
 * request payload of SetTempHumWbgtRequest.
 */
public class GetTempHumWbgtResponse extends DevResponse {

    public static class Temp {
        public int alarm_enale;
        public int temperature_type;
        public double curr_temperature_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }

    public static class Hum {
        public int alarm_enale;
        public int humidity_type;
        public double curr_humidity_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }

    public static class Wbgt {
        public int alarm_enale;
        public double curr_wbgt_value;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
