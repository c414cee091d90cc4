/*
 * Keeps one lazily created shared object that holds the state gathered while a device is being
 * added: the add method, the device identity, Wi-Fi details, capability flags and the drawable ids
 * of the guide images. Callers reach it through getInfo() and drop it with release(), after which
 * the next getInfo() starts again from the field defaults. The image ids picRes1 to picRes8 start
 * as a Wi-Fi set, and fillRes(int) replaces them by integer code. fileResByDevHdType picks that
 * code from a hardware type string, and fillRes(String) picks it from two characters of a uid, but
 * the uid lookup runs only after fillRes(0) has installed the generic set.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;

/**
 * 这个类是用来保存用户添加设备时的信息的类
 */
public class AddDeviceInfo {

    /**
     * The single shared instance; it is null before the first getInfo() and again after release().
     */
    private static AddDeviceInfo addDeviceInfo;

    /**
     * Private, so instances come only from getInfo().
     */
    private AddDeviceInfo() {
    }

    /**
     * Returns the shared instance and creates it on first use.
     */
    public static AddDeviceInfo getInfo() {
        // Once the instance exists, this outer check skips taking the lock.
        if (addDeviceInfo == null) {
            //多线程同步代码块
            synchronized (AddDeviceInfo.class) {
                // Checked again inside the lock, so two threads that both saw null do not each
                // create an instance.
                if (addDeviceInfo == null) {
                    addDeviceInfo = new AddDeviceInfo();
                }
            }
        }
        return addDeviceInfo;
    }

    /**
     * Drops the shared instance so the next getInfo() builds a new one with default fields.
     * mLanDevice is cleared first, so code that still holds the old instance sees it as null
     * afterwards. The static isAddByAp is not part of the instance, so this call does not reset
     * it.
     */
    public static void release() {
        if (addDeviceInfo != null) {
            if (addDeviceInfo.mLanDevice != null) {
                addDeviceInfo.mLanDevice = null;
            }
        }
        // Runs even when no instance exists, so release() may be called any number of times.
        addDeviceInfo = null;
    }

    /**
     * Add-method codes held in addType and addType2, numbered 1 to 14 without gaps.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_CODE = 2;
    public static final int TYPE_LAN = 3;
    public static final int TYPE_SHARE = 4;
    public static final int TYPE_SETTING_WIFI = 5;
    public static final int TYPE_VOICE = 6;
    public static final int TYPE_AP = 7;
    public static final int TYPE_TOKEN_CODE = 8;
    public static final int TYPE_VOICE_DOORBELL_1 = 9;
    public static final int TYPE_TOKEN_LAN = 10;//局域网内有资源的device添加（不分享的设备）

    public static final int TYPE_ADD_BY_ID = 11;//扫id添加
    public static final int TYPE_ADD_PACKAGE = 12;//包装,适用于（小贝、静音包装)设备
    public static final int TYPE_ADD_SMART_DOOR_BT = 13;//智能门锁用蓝牙设置wifi添加
    public static final int TYPE_LAMP_AP = 14;//灯AP添加


    /**
     * The last value passed to fillRes(int). It is stored even when no case matches, so it is 0
     * after the generic set and 51031 after fileResByDevHdType matches "T5103JCB".
     */
    public int code;
    /**
     * Defaults to TYPE_SETTING_WIFI (5); toString reports this field but not addType2.
     */
    public int addType = TYPE_SETTING_WIFI;// 桌面添加添加（1：二维码wifi直连 or 2：二维码分享添加 or 3：局域网添加 or 4：分享添加 5：wifi直连)
    /**
     * Defaults to TYPE_TOKEN_CODE (8).
     */
    public int addType2 = TYPE_TOKEN_CODE;

    public String devUid;
    public String devName;
    public int smartWifiModule;
    public int devType = 1; // 1为摄像机设备  2为抓拍机
    public String ssid;
    public String wifiPsw;
    public String bssid;
    public int localIp;
    public String phoneMac;
    public int voiceHZ;

    /**
     * release() sets this to null before it drops the instance.
     */
    public LanDevice mLanDevice;
    public String bindToken;

    public boolean isSupportWIFI;
    public boolean isSupportQR;
    public boolean isSupportLAN;
    public boolean isSupportAP;
    public boolean isSupportVOICE;
    public boolean isShareAdd;
    public boolean isSupport2p4G = true;//默认支持2.4G
    public boolean isSupport5G;
    public boolean isSupport4G;
    public boolean isDoorbell;
    public boolean isSupportHardUnbind;


    /**
     * ap连接热点
     */
    public String apSSID;

    /**
     * 威威猫和门之间的uid
     */
    public String vPhotoDevUid;

    /**
     * 威威猫标识
     */
    public boolean isVPhotoPackage;


    /**
     * P1000相框标识
     */
    public boolean isVPhotoFrame;


    /**
     * P1000、P1122添加完成标识
     */
    public boolean isVPhotoAddComplete;

    /**
     * P1000门uid
     */
    public String devVPhotoUid;

    /**
     * 静音不支持命令类型断开wifi标识
     */
    public boolean isUnbind;

    /**
     * 是否是APP连接热点的方式添加
     */
    public static boolean isAddByAp;


    //资源图片
    public int picRes1 = R.drawable.gif_wifi;
    /**
     * picRes1 (just above) starts as gif_wifi, not gif_device_s1, so fillRes(String) does nothing
     * on a fresh instance until fillRes(0) has run. picRes2 to picRes8 keep these defaults until a
     * fillRes(int) case overwrites them.
     */
    public int picRes2 = R.drawable.gif_wifi_1;
    public int picRes3 = R.drawable.gif_wifi_3;
    public int picRes4 = R.drawable.gif_wifi_4;
    public int picRes5 = R.drawable.gif_default_device_network;
    public int picRes6 = R.drawable.gif_device_5836_s6;

    /**
     * Only case 5104 assigns picRes7 and picRes8, and it assigns these same default values.
     */
    public int picRes7 = R.drawable.pic_5104zm_boot_3;
    public int picRes8 = R.drawable.pic_5104zm_boot_2;


    /**
     * Picks a resource code from the characters at index 3 and 4 of uid and passes it to
     * fillRes(int). For example, a uid whose fourth and fifth characters are "A5" calls
     * fillRes(8202), and "K5" calls fillRes(5902).
     */
    public void fillRes(String uid) {
        // Runs only while picRes1 is gif_device_s1, the value fillRes(0) sets. A fresh instance
        // (gif_wifi) is left alone, and once a matched case has replaced picRes1, later calls
        // return here as well.
        if (this.picRes1 != R.drawable.gif_device_s1) {
            return;
        }

        // A null or empty uid leaves type empty, which matches no branch, so nothing changes. A
        // non-empty uid shorter than five characters makes substring throw
        // StringIndexOutOfBoundsException.
        String type = "";
        if (!TextUtils.isEmpty(uid)) {
            type = uid.substring(3, 5);
        }
        // The branches are tested in order and at most one runs; a type that matches none leaves
        // code and every image id as they were.
        if (TextUtils.equals(type, "A5") || TextUtils.equals(type, "E5") || TextUtils.equals(type, "L6")) {
            fillRes(8202);
        } else if (TextUtils.equals(type, "66") || TextUtils.equals(type, "N5")) {
            fillRes(5600);
        } else if (TextUtils.equals(type, "35") || TextUtils.equals(type, "15") || TextUtils.equals(type, "H5")) {
            fillRes(5708);
        } else if (TextUtils.equals(type, "55")) {
            fillRes(5808);
        } else if (TextUtils.equals(type, "Q6") || TextUtils.equals(type, "T6")) {
            fillRes(5825);
        } else if (TextUtils.equals(type, "96") || TextUtils.equals(type, "85") || TextUtils.equals(type, "W6") || TextUtils.equals(type, "G5")) {
            fillRes(5826);
        } else if (TextUtils.equals(type, "45") || TextUtils.equals(type, "I5") || TextUtils.equals(type, "05")) {
            fillRes(5830);
        } else if (TextUtils.equals(type, "36") || TextUtils.equals(type, "26") || TextUtils.equals(type, "95") || TextUtils.equals(type, "C5")) {
            fillRes(5880);
        } else if (TextUtils.equals(type, "B6") || TextUtils.equals(type, "J5")) {
            fillRes(5900);
        } else if (TextUtils.equals(type, "K5")) {
            fillRes(5902);
        } else if (TextUtils.equals(type, "75") || TextUtils.equals(type, "76") || TextUtils.equals(type, "Z6")) {
            fillRes(5820);
        } else if (TextUtils.equals(type, "A4")) {
            fillRes(5703);
        } else if (TextUtils.equals(type, "B4")) {
            fillRes(5821);
        } else if (TextUtils.equals(type, "24")) {
            // fillRes(int) has no case for 5105, so this branch only sets code and keeps the
            // generic set from fillRes(0), and picRes1 still passes the check above on the next
            // call.
            fillRes(5105);
        } else if (TextUtils.equals(type, "D5")  ||  TextUtils.equals(type, "65")  ||   TextUtils.equals(type, "X6")  ||  TextUtils.equals(type, "V6")
                || TextUtils.equals(type, "S6")  ||  TextUtils.equals(type, "R6")  ||   TextUtils.equals(type, "M6")  ||  TextUtils.equals(type, "I6")
                || TextUtils.equals(type, "46")  ||  TextUtils.equals(type, "86")  ||   TextUtils.equals(type, "T5")
                ){
            // Eleven type values share the 5886 set.
            fillRes(5886);
        }
    }


    /**
     * Chooses a resource code from a hardware type: "T5103JCB" gives 51031, and any other string
     * gives 0, the generic device set. A null hdType throws NullPointerException, because a switch
     * on a String dereferences it.
     */
    public void fileResByDevHdType(String hdType) {
        switch (hdType) {
            case "T5103JCB":
                fillRes(51031);
                break;
            default:
                // Installing the generic set here is what lets a later fillRes(uid) call refine
                // it, since that method acts only when picRes1 is gif_device_s1.
                fillRes(0);
                break;
        }
    }


    /**
     * Replaces guide image ids with the set for code. Each case writes only the fields it lists,
     * so the rest keep what an earlier call or the defaults left. For example, 5844 changes only
     * picRes1 and picRes4, 5103 and 5200 change only picRes2, and 50001 changes only picRes1 and
     * picRes4.
     */
    public void fillRes(int code) {
        // Stored before any check, so code holds the argument even for values with no case, such
        // as 5105.
        this.code = code;
        // Code 0 sets picRes1 to picRes4 to the generic device images and returns early; picRes5
        // to picRes8 keep their earlier values.
        if (code == 0) {
            picRes1 = R.drawable.gif_device_s1;
            picRes2 = R.drawable.gif_device_s2;
            picRes3 = R.drawable.gif_device_s3;
            picRes4 = R.drawable.gif_device_s1;
            return;
        }
        switch (code) {
            case 5200:
                picRes2 = R.drawable.gif_device_5104zm_s2;
                break;
            case 5880:
                picRes1 = R.drawable.gif_device_5880_s1;
                picRes2 = R.drawable.gif_device_5880_s2;
                picRes3 = R.drawable.gif_device_5880_s3;
                picRes4 = R.drawable.gif_device_5880_s1;
                picRes5 = R.drawable.gif_5880_network;
                picRes6 = R.drawable.gif_device_5880_s3;
                break;
            case 5886:
                picRes1 = R.drawable.gif_device_5886_s1;
                picRes2 = R.drawable.gif_device_5886_s2;
                picRes3 = R.drawable.gif_device_5886_s3;
                picRes4 = R.drawable.gif_device_5886_s1;
                break;
            case 5900:
                picRes1 = R.drawable.gif_device_5900_s1;
                picRes2 = R.drawable.gif_device_5900_s2;
                picRes3 = R.drawable.gif_device_5900_s3;
                picRes4 = R.drawable.gif_device_5900_s1;
                picRes5 = R.drawable.gif_5900_network;
                picRes6 = R.drawable.gif_device_5900_s3;
                break;
            case 5902:
                picRes1 = R.drawable.gif_device_5902_s1;
                picRes2 = R.drawable.gif_device_5902_s2;
                picRes3 = R.drawable.gif_device_5902_s3;
                picRes4 = R.drawable.gif_device_5902_s1;
                picRes5 = R.drawable.gif_5902_network;
                picRes6 = R.drawable.gif_device_5902_s3;
                break;
            case 5600:
                picRes1 = R.drawable.gif_device_5600_s1;
                picRes2 = R.drawable.gif_device_5600_s2;
                picRes3 = R.drawable.pic_5600;
                picRes4 = R.drawable.gif_device_5600_s4;
                break;
            case 5703:
                picRes1 = R.drawable.gif_device_5703_s1;
                picRes2 = R.drawable.gif_device_5703_s2;
                picRes3 = R.drawable.gif_device_5703_s3;
                picRes4 = R.drawable.gif_device_5703_s1;
                break;
            case 5708:
                picRes1 = R.drawable.gif_device_5708_s1;
                picRes2 = R.drawable.gif_device_5708_s2;
                picRes3 = R.drawable.gif_device_5708_s3;
                picRes4 = R.drawable.gif_device_5708_s1;
                break;
            case 5810:
                picRes1 = R.drawable.gif_device_5810_s1;
                picRes2 = R.drawable.gif_device_5810_s2;
                picRes3 = R.drawable.gif_device_5810_s3;
                picRes4 = R.drawable.gif_device_5810_s4;
                break;
            case 5811:
                picRes1 = R.drawable.gif_device_5811_s1;
                picRes2 = R.drawable.gif_5811_and_router;
                picRes3 = R.drawable.gif_scan_5811_code;
                picRes4 = R.drawable.gif_device_5811_s4;
                break;
            case 5712:
                picRes1 = R.drawable.gif_device_5712_s1;
                picRes2 = R.drawable.gif_device_5712_s2;
                picRes3 = R.drawable.gif_device_5712_s3;
                picRes4 = R.drawable.gif_device_5712_s1;
                picRes5 = R.drawable.gif_5712_network;
                picRes6 = R.drawable.gif_device_5712_s3;
                break;
            case 5103:
                picRes2 = R.drawable.pic_5103_and_router;
                break;
            case 5104:
                picRes1 = R.drawable.gif_5104zm_boot_1;
                picRes2 = R.drawable.gif_device_5104zm_s2;
                picRes3 = R.drawable.gif_scan_5104zm_code;
                picRes4 = R.drawable.gif_5104zm_boot_2;
                picRes7 = R.drawable.pic_5104zm_boot_3;
                picRes8 = R.drawable.pic_5104zm_boot_2;
                break;
            // Reached through fileResByDevHdType("T5103JCB"); it sets only picRes1 to picRes4, so
            // picRes5 and picRes6 keep their earlier values.
            case 51031:
                picRes1 = R.drawable.gif_the_doorbell_boot_1;
                picRes2 = R.drawable.pic_the_doorbell_boot_3;
                picRes3 = R.drawable.gif_the_doorbell_boot_2;
                picRes4 = R.drawable.gif_the_doorbell_boot_3;
                picRes4 = R.drawable.gif_the_doorbell_boot_3;
                break;
            case 5820:
                picRes1 = R.drawable.gif_device_5820_s1;
                picRes2 = R.drawable.gif_device_5820_s2;
                picRes3 = R.drawable.gif_device_5820_s3;
                picRes4 = R.drawable.gif_device_5820_s1;
                break;
            case 5821:
                picRes1 = R.drawable.gif_device_5821_s1;
                picRes2 = R.drawable.gif_device_5821_s2;
                picRes3 = R.drawable.gif_device_5821_s3;
                picRes4 = R.drawable.gif_device_5821_s1;
                break;
            case 5825:
                picRes1 = R.drawable.gif_device_5825_s1;
                picRes2 = R.drawable.gif_device_5825_s2;
                picRes3 = R.drawable.gif_device_5825_s3;
                picRes4 = R.drawable.gif_device_5825_s1;
                break;
            case 5826:
                picRes1 = R.drawable.gif_device_5826_s1;
                picRes2 = R.drawable.gif_device_5826_s2;
                picRes3 = R.drawable.gif_device_5826_s3;
                picRes4 = R.drawable.gif_device_5826_s1;
                break;
            case 7131:
                picRes1 = R.drawable.pic_gd7131;
                picRes2 = R.drawable.pic_gd7131_02;
                picRes3 = R.drawable.pic_gd7131_03;
                picRes4 = R.drawable.pic_gd7131_03;
                break;
            case 5933:
                picRes1 = R.drawable.pic_t5933_1_boot;
                picRes2 = R.drawable.pic_scan_t5933_1_code;
                picRes3 = R.drawable.pic_scan_t5933_1_code;
                picRes4 = R.drawable.pic_t5933_1_boot;
                picRes5 = R.drawable.pic_t5933_1_boot;
                picRes6 = R.drawable.pic_scan_t5933_1_code;
                break;
            case 5931:
                picRes1 = R.drawable.pic_t5931gce_boot;
                picRes2 = R.drawable.pic_t5931gce_and_router;
                picRes3 = R.drawable.pic_scan_t5931gce_code;
                picRes4 = R.drawable.pic_t5931gce_boot;
                picRes5 = R.drawable.pic_t5931gce_network;
                picRes6 = R.drawable.pic_t5931gce_and_router;
                break;
            case 5912:
                picRes1 = R.drawable.gif_solar_energy_wifi_s1;
                picRes2 = R.drawable.gif_solar_energy_wifi_s2;
                picRes3 = R.drawable.gif_solar_energy_wifi_s3;
                picRes4 = R.drawable.gif_solar_energy_wifi_s1;
                break;
            case 5910:
                picRes1 = R.drawable.pic_5910jea_boot;
                picRes2 = R.drawable.pic_5910_information;
                picRes3 = R.drawable.pic_5910_information;
                picRes4 = R.drawable.pic_5910jea_boot;
                picRes5 = R.drawable.pic_5910_network;
                picRes6 = R.drawable.pic_5910_information;
                break;
            case 5830:
                picRes1 = R.drawable.pic_5830_boot;
                picRes2 = R.drawable.gif_device_5830_s2;
                picRes3 = R.drawable.gif_device_5830_s3;
                picRes4 = R.drawable.gif_device_5830_s1;
                picRes5 = R.drawable.pic_5830_network;
                picRes6 = R.drawable.gif_device_5830_s3;
                break;
            case 5836:
                picRes1 = R.drawable.gif_device_5836_s1;
                picRes2 = R.drawable.gif_device_5836_s2;
                picRes3 = R.drawable.gif_device_5836_s3;
                picRes4 = R.drawable.gif_device_5836_s4;
                picRes5 = R.drawable.pic_5836_network;
                picRes6 = R.drawable.gif_device_5836_s6;
                break;
            case 5844:
                picRes1 = R.drawable.pic_5844_boot_2;
                picRes4 = R.drawable.gif_5844_green_light;
                break;
            case 5808:
                picRes1 = R.drawable.gif_device_5808_s1;
                picRes2 = R.drawable.gif_device_5808_s2;
                picRes3 = R.drawable.gif_device_5808_s3;
                picRes4 = R.drawable.gif_device_5808_s1;
                picRes5 = R.drawable.gif_5808_network;
                picRes6 = R.drawable.gif_device_5808_s3;
                break;
            case 5833:
                picRes1 = R.drawable.gif_device_5833_s1;
                picRes2 = R.drawable.gif_device_5833_s2;
                picRes3 = R.drawable.gif_device_5833_s3;
                picRes4 = R.drawable.gif_device_5833_s4;
                break;
            case 8202:
                picRes1 = R.drawable.gif_device_gd8202_s1;
                picRes2 = R.drawable.gif_device_gd8202_s2;
                picRes3 = R.drawable.gif_device_gd8202_s3;
                picRes4 = R.drawable.gif_device_gd8202_s1;
                picRes5 = R.drawable.pic_gd8202_network;
                picRes6 = R.drawable.gif_device_gd8202_s3;
                break;
            case 50000:
                picRes1 = R.drawable.gif_wifi_4;
                picRes2 = R.drawable.gif_wifi_1;
                picRes3 = R.drawable.gif_wifi_3;
                picRes4 = R.drawable.gif_wifi_4;
                break;
            // 50005 falls through to 50006, so both codes get the same battery images.
            case 50005:
            case 50006:
                picRes1 = R.drawable.gif_battery_s1;
                picRes2 = R.drawable.gif_battery_s3;
                picRes3 = R.drawable.gif_battery_s2;
                picRes4 = R.drawable.gif_battery_s1;
                break;
            case 50001:
                picRes1 = R.drawable.gif_wifi_4;
                picRes4 = R.drawable.gif_wifi_4;
                break;
            case 50002:
                picRes1 = R.drawable.gif_gun_wifi;
                picRes2 = R.drawable.pic_gun_s2;
                picRes3 = R.drawable.pic_s3;
                picRes4 = R.drawable.gif_gun_wifi;
                picRes5 = R.drawable.gif_gun_lan;
                break;
            case 50003:
                picRes1 = R.drawable.gif_solar_energy_wifi_s1;
                picRes2 = R.drawable.gif_solar_energy_wifi_s2;
                picRes3 = R.drawable.gif_solar_energy_wifi_s3;
                picRes4 = R.drawable.gif_solar_energy_wifi_s1;
                break;
            case 50004:
                picRes1 = R.drawable.gif_gun_lan;
                picRes2 = R.drawable.pic_gun_s2;
                picRes3 = R.drawable.pic_s3;
                picRes4 = R.drawable.gif_gun_wifi;
                picRes5 = R.drawable.gif_gun_lan;
                break;
            // Any code not listed changes no image; only the code field was updated above.
            default:
                break;
        }
    }


    /**
     * Lists the add type, identity, Wi-Fi, voiceHZ and support-flag fields. code, the image ids,
     * bindToken, mLanDevice and the other flags and uids are left out.
     */
    @Override
    public String toString() {
        return "AddDeviceInfo{" +
                "addType=" + addType +
                ", devUid='" + devUid + '\'' +
                ", devName='" + devName + '\'' +
                ", smartWifiModule=" + smartWifiModule +
                ", devType=" + devType +
                ", ssid='" + ssid + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                ", bssid='" + bssid + '\'' +
                ", localIp=" + localIp +
                ", phoneMac='" + phoneMac + '\'' +
                ", voiceHZ=" + voiceHZ +
                ", isSupportWIFI=" + isSupportWIFI +
                ", isSupportQR=" + isSupportQR +
                ", isSupportLAN=" + isSupportLAN +
                ", isSupportAP=" + isSupportAP +
                ", isSupportVOICE=" + isSupportVOICE +
                ", isShareAdd=" + isShareAdd +
                '}';
    }
}
