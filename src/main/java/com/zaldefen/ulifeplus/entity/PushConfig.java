/*
 * Picks one of two built-in sets of push-service credentials according to the app's user_type
 * integer resource and publishes it through seven public static fields. config must run before
 * those fields are read, because until then they are null.
 */
package com.zaldefen.ulifeplus.entity;

import android.content.Context;

import com.zaldefen.ulifeplus.R;

public class PushConfig {
    /**
     * Written only by config, and null before its first run.
     */
    public static String HUAWER_appId;
    public static String XIAOMI_appId;
    public static String XIAOMI_appKey;
    public static String MEIZU_appId;
    public static String MEIZU_appKey;
    public static String OPPO_appKey;
    public static String OPPO_appSecret;



    //=============华为=============
    private static final String HUAWER_appId_1 = "YOUR_HUAWEI_APP_ID_1";

    //=============小米=============
    private static final String XIAOMI_appId_1 = "YOUR_XIAOMI_APP_ID_1";
    private static final String XIAOMI_appKey_1 = "YOUR_XIAOMI_APP_KEY_1";

    //============魅族==============
    private static final String MEIZU_appId_1 = "YOUR_MEIZU_APP_ID_1";
    private static final String MEIZU_appKey_1 = "YOUR_MEIZU_APP_KEY_1";

    //=============OPPO============
    private static final String OPPO_appKey_1 = "YOUR_OPPO_APP_KEY_1";
    private static final String OPPO_appSecret_1 = "YOUR_OPPO_APP_SECRET_1";

    /**
     * This is the _32 set, chosen when user_type is 32; the constants above with suffix _1 serve
     * user_type 1.
     */
    private static final String HUAWER_appId_32 = "YOUR_HUAWEI_APP_ID_32";
    private static final String XIAOMI_appId_32 = "YOUR_XIAOMI_APP_ID_32";
    private static final String XIAOMI_appKey_32 = "YOUR_XIAOMI_APP_KEY_32";
    private static final String MEIZU_appId_32 = "YOUR_MEIZU_APP_ID_32";
    private static final String MEIZU_appKey_32 = "YOUR_MEIZU_APP_KEY_32";
    private static final String OPPO_appKey_32 = "YOUR_OPPO_APP_KEY_32";
    private static final String OPPO_appSecret_32 = "YOUR_OPPO_APP_SECRET_32";

    public static void config(Context app) {
        // Read from resources, so the choice follows the build's resource values rather than
        // runtime input.
        int userType = app.getResources().getInteger(R.integer.user_type);
        // Any value other than 1 or 32 matches no case and leaves every field as before, which is
        // null on a first call.
        switch (userType) {
            case 1:
                HUAWER_appId = HUAWER_appId_1;
                XIAOMI_appId = XIAOMI_appId_1;
                XIAOMI_appKey = XIAOMI_appKey_1;
                MEIZU_appId = MEIZU_appId_1;
                MEIZU_appKey = MEIZU_appKey_1;
                OPPO_appKey = OPPO_appKey_1;
                OPPO_appSecret = OPPO_appSecret_1;
                break;
            case 32:
                HUAWER_appId = HUAWER_appId_32;
                XIAOMI_appId = XIAOMI_appId_32;
                XIAOMI_appKey = XIAOMI_appKey_32;
                MEIZU_appId = MEIZU_appId_32;
                MEIZU_appKey = MEIZU_appKey_32;
                OPPO_appKey = OPPO_appKey_32;
                OPPO_appSecret = OPPO_appSecret_32;
                break;
        }
    }

}
