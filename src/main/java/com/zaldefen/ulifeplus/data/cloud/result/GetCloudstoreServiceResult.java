/*
 * Parses the list of cloud storage plans on offer into CloudSetMenuInfo objects using the
 * inherited Gson instance, returned by getData.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudstoreServiceResult extends PlatResult {
    /**
     * Null until a reply with code 0 reaches the loop, so getData returns null after a non-200
     * status or a failed reply.
     */
    protected List<CloudSetMenuInfo> cloudSetMenuInfos;

    public GetCloudstoreServiceResult(int cmd, String resp) {
        super(PlatCmd.getCloudstoreService, 0, cmd, resp);
    }


    @Override
    protected void response(String result) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // With no code field the value stays -1, so responseCode ends as -1.
                int code = -1;
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                }
                if (code == 0) {
                    responseCode = 0;
                    // A missing data array throws JSONException before the list is created.
                    // getData then returns null while responseCode is already 0.
                    JSONArray jData = jsonObject.getJSONArray("data");
                    cloudSetMenuInfos = new ArrayList<>();
                    for (int i = 0; i < jData.length(); i++) {
                        JSONObject jsonObject1 = jData.optJSONObject(i);
                        CloudSetMenuInfo cloudSetMenuInfo = gson.fromJson(jsonObject1.toString(), CloudSetMenuInfo.class);
                        if (cloudSetMenuInfo != null) {

                            cloudSetMenuInfos.add(cloudSetMenuInfo);
                        }
                    }

                } else {
                    responseCode = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<CloudSetMenuInfo> getData() {
        return cloudSetMenuInfos;
    }
}
