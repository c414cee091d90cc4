// Stand-in for Huawei HMS push's HmsInstanceId: there is no HMS Core here, so no token is issued.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** Always null: no push token without HMS Core. */
    public String getToken(String appId, String scope) throws ApiException {
        return null;
    }
}
