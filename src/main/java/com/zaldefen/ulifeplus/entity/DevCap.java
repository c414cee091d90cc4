/*
 * Builds the capability fields from one int array. The constructor takes the array from the Cap
 * object when one is given, otherwise from the capability string, then reads index 0, 1, 2 and so
 * on into the fields through v. Boolean fields are true for any non-zero value, so 2 also counts
 * as supported.
 */
package com.zaldefen.ulifeplus.entity;

import com.obravia.platform.api.response.GetDeviceListResponse;

import java.lang.reflect.Field;

/**
 * 设备能力。平台设备列表给出 Cap（cap1、cap2……）或 DeviceCap 字符串（用逗号等分隔的整数），
 * 下面的字段按声明顺序依次取第 1、2……个值：布尔能力非 0 即支持，其余为取值本身；缺的值为 0。
 */
public class DevCap {

    public int ethernetType;
    public boolean hasPtz;
    public boolean isSupportCamSw;
    public boolean isSupportAlexaSkills;
    public boolean isSupportGoogleHome;
    public boolean isSupportLullaby;
    public int lullabyType;
    public int motionType;
    public int nightVisonType;
    public int intPir;
    public int isSupportPushInterval;
    public boolean hasSdCard;
    public int devResetType;
    public int mirrorMode;
    public boolean isSupportLedSw;
    public boolean isSupDoorbellLed;
    public boolean isSupportMicSw;
    public int isSupportSpeakerVolume;
    public boolean isSupportDoorbellRing;
    public boolean hasNightVison;
    public boolean hasLightFlag;
    public int recordAlarmAllType;
    public boolean isSupportRecord;
    public int doorbellBandwidth;
    public boolean isSupportBatteryLevel;
    public boolean isSupportCameraSetting;
    public boolean hasTemp;
    public boolean isSupportSoundLight;
    public boolean isSupportCryAlarm;
    public boolean hasMotionDetection;
    public boolean hasVoiceDetection;
    public int smartMotionDetection;
    public boolean isSupportWarnSoundLight;
    public int smartObjMotionDetection;
    public int humanMotionDetection;
    public boolean isSupDoorbellRemoveAlarm;
    public boolean isSupportEhco;
    public boolean isSupportShow;
    public boolean isSupportIotSensor;
    public boolean isSupportTimeZone;
    public boolean hasPreset;
    public int videoCall;
    public int vice;
    public int luminance;
    public int gesture;
    public boolean isSupDoorbellLowpower;
    public boolean hasPir;
    public int httpsSupport;
    public boolean hasSpeaker;
    public int ptzType;
    public int petPhoto;
    public int interpolationType;
    public boolean isSupportCloud;

    /**
     * Positional capability values: the length is 74 for a Cap and the number of parts for a
     * string.
     */
    private final int[] values;

    public DevCap(String devCap, GetDeviceListResponse.Cap cap) {
        // A non-null cap wins even when devCap is also set; the string is used only when cap is
        // null.
        values = cap != null ? fromCap(cap) : fromString(devCap);
        // Each index is fixed by this list, so a new capability must take the next free index, 53,
        // or every later field would read its neighbour's value.
        ethernetType = v(0);
        hasPtz = v(1) != 0;
        isSupportCamSw = v(2) != 0;
        isSupportAlexaSkills = v(3) != 0;
        isSupportGoogleHome = v(4) != 0;
        isSupportLullaby = v(5) != 0;
        lullabyType = v(6);
        motionType = v(7);
        nightVisonType = v(8);
        intPir = v(9);
        isSupportPushInterval = v(10);
        hasSdCard = v(11) != 0;
        devResetType = v(12);
        mirrorMode = v(13);
        isSupportLedSw = v(14) != 0;
        isSupDoorbellLed = v(15) != 0;
        isSupportMicSw = v(16) != 0;
        isSupportSpeakerVolume = v(17);
        isSupportDoorbellRing = v(18) != 0;
        hasNightVison = v(19) != 0;
        hasLightFlag = v(20) != 0;
        recordAlarmAllType = v(21);
        isSupportRecord = v(22) != 0;
        doorbellBandwidth = v(23);
        isSupportBatteryLevel = v(24) != 0;
        isSupportCameraSetting = v(25) != 0;
        hasTemp = v(26) != 0;
        isSupportSoundLight = v(27) != 0;
        isSupportCryAlarm = v(28) != 0;
        hasMotionDetection = v(29) != 0;
        hasVoiceDetection = v(30) != 0;
        smartMotionDetection = v(31);
        isSupportWarnSoundLight = v(32) != 0;
        smartObjMotionDetection = v(33);
        humanMotionDetection = v(34);
        isSupDoorbellRemoveAlarm = v(35) != 0;
        isSupportEhco = v(36) != 0;
        isSupportShow = v(37) != 0;
        isSupportIotSensor = v(38) != 0;
        isSupportTimeZone = v(39) != 0;
        hasPreset = v(40) != 0;
        videoCall = v(41);
        vice = v(42);
        luminance = v(43);
        gesture = v(44);
        isSupDoorbellLowpower = v(45) != 0;
        hasPir = v(46) != 0;
        httpsSupport = v(47);
        hasSpeaker = v(48) != 0;
        ptzType = v(49);
        petPhoto = v(50);
        interpolationType = v(51);
        isSupportCloud = v(52) != 0;
    }

    private int v(int index) {
        // Indexes past the end read 0: the string "1,1" gives ethernetType 1 and hasPtz true, and
        // every later field 0 or false.
        return index < values.length ? values[index] : 0;
    }

    private static int[] fromCap(GetDeviceListResponse.Cap cap) {
        int[] out = new int[74];
        for (int i = 0; i < out.length; i++) {
            try {
                // Slot i is read from the public field cap(i+1), so out[0] holds cap1 and out[73]
                // holds cap74.
                Field f = GetDeviceListResponse.Cap.class.getField("cap" + (i + 1));
                out[i] = f.getInt(cap);
            } catch (Exception e) {
                // A missing field, or one that cannot be read as an int, becomes 0 instead of
                // failing the whole list.
                out[i] = 0;
            }
        }
        return out;
    }

    private static int[] fromString(String devCap) {
        if (devCap == null || devCap.trim().isEmpty()) {
            // A null or blank string gives an empty array, so every field is 0 or false.
            return new int[0];
        }
        // Splits on runs of characters other than digits and '-': "1, 0;3" gives 1, 0 and 3, and
        // "5,-1" keeps the -1.
        String[] parts = devCap.trim().split("[^0-9-]+");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                out[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                // A part that is not a number, such as a lone "-" or "1-2", becomes 0 but keeps
                // its place, so later indexes do not shift.
                out[i] = 0;
            }
        }
        return out;
    }
}
