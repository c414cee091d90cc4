/*
 * Parses the reply to activating a code and holds the activated plan as a Parcelable bean.
 * response logs the raw reply, then handles an HTTP 200 reply. When code is "0" it sets
 * responseCode to 0 and maps data into CDKActivateBen with Gson. Otherwise it replaces
 * responseCode with the numeric code, for example "1003" becomes 1003. The bean can then be passed
 * between Android components through a Parcel.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CDKActivateResult extends PlatResult {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    private String message;
    private CDKActivateBen activateBen;

    public CDKActivateResult(int httpCode, String response) {
        super(PlatCmd.cdkActivate, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        Log.e(TAG, "response: " + jsonStr);
        if (responseCode == 200) {
            try {

                JSONObject object = new JSONObject(jsonStr);
                String code = object.optString("code");
                message = object.optString("message");
                if ("0".equals(code)) {
                    responseCode = 0;
                    // getJSONObject throws when data is absent; responseCode has already become 0
                    // by then, so the catch leaves a success code with a null bean.
                    JSONObject data = object.getJSONObject("data");
                    activateBen = gson.fromJson(data.toString(), new TypeToken<CDKActivateBen>() {
                    }.getType());
                } else {
                    // In this branch callers read the server error from responseCode itself.
                    responseCode = Integer.parseInt(code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until a successful reply has been parsed.
     */
    public CDKActivateBen getActivateBen() {
        return activateBen;
    }

    public String getMessage() {
        return message;
    }

    public static class CDKActivateBen implements Parcelable {
        private int planId;
        private String username;
        private String deviceId;
        private String planName;

        /**
         * Reads fields in exactly the order writeToParcel writes them: the int planId, then
         * username, deviceId and planName. Changing one side without the other misaligns every
         * later field.
         */
        protected CDKActivateBen(Parcel in) {
            planId = in.readInt();
            username = in.readString();
            deviceId = in.readString();
            planName = in.readString();
        }

        /**
         * Required by Parcelable so the platform can recreate beans, and arrays of them, from a
         * Parcel.
         */
        public static final Creator<CDKActivateBen> CREATOR = new Creator<CDKActivateBen>() {
            @Override
            public CDKActivateBen createFromParcel(Parcel in) {
                return new CDKActivateBen(in);
            }

            @Override
            public CDKActivateBen[] newArray(int size) {
                return new CDKActivateBen[size];
            }
        };

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(planId);
            parcel.writeString(username);
            parcel.writeString(deviceId);
            parcel.writeString(planName);
        }

        @Override
        public String toString() {
            return "CDKActivateBen{" +
                    "planId=" + planId +
                    ", username='" + username + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", planName='" + planName + '\'' +
                    '}';
        }
    }
}
