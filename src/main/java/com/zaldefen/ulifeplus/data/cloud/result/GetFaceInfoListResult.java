/*
 * Parses a face-info list reply into FaceInfo entries and caches each entry's base64 image as a
 * file named after its faceTopId. response works only on an entry responseCode of 200 and replaces
 * it with the server "code". Each element of "data" becomes one FaceInfo. When image text is
 * present, facePath chooses the file under the user's cache directory and ImageUtil writes it.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceInfoListResult extends PlatResult {

    /**
     * Null unless the code is "0". A parse error mid-array keeps the entries added before it.
     */
    public List<FaceInfo> faceInfos;

    public GetFaceInfoListResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFaceInfoList, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        // Any responseCode other than 200 on entry skips parsing and is left unchanged.
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
                // Set before the loop, so a JSONException thrown by getJSONObject on a non-object
                // element still leaves responseCode 0 with a shorter list.
                responseCode = 0;
                faceInfos = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // A missing or non-array "data" makes optJSONArray return null, which ends the
                // loop at once and leaves an empty list.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    FaceInfo faceInfo = new FaceInfo();
                    JSONObject object = jsonArray.getJSONObject(i);
                    faceInfo.labelId = object.optString("labelId");
                    faceInfo.roleId = object.optString("roleId");
                    faceInfo.faceImage = object.optString("faceImage");
                    faceInfo.personId = object.optString("personId");
                    faceInfo.faceTopId = object.optString("faceTopId");
                    faceInfos.add(faceInfo);

                    if (!TextUtils.isEmpty(faceInfo.faceImage)) {
                        // The file name comes from faceTopId, not from any other id, and the path
                        // lands in topImagePath. A null from facePath skips the write.
                        faceInfo.topImagePath = facePath(FileUtils.getCacheDir(UlifeplusApp.app.userInfo.userName), faceInfo.faceTopId);
                        if (faceInfo.topImagePath != null) {
                            ImageUtil.base64StrToImage(faceInfo.faceImage, faceInfo.topImagePath);
                        }
                    }
                }
            } else {
                // A missing code yields "" from optString; parseInt throws, the exception is
                // caught, and responseCode stays 200.
                responseCode = Integer.parseInt(code);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "<dir>/face_<id>.jpg" only if that path's canonical parent equals dir's canonical
     * form, else null, including on IOException. Example: id "7" is accepted, while id "x/7" has
     * the parent "<dir>/face_x" and is rejected.
     */
    private static String facePath(File dir, String id) {
        String path = dir.getAbsolutePath() + File.separator + "face_" + id + ".jpg";
        try {
            File parent = new File(path).getCanonicalFile().getParentFile();
            if (parent != null && parent.equals(dir.getCanonicalFile())) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
