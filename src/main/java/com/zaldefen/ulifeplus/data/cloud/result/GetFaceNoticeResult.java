/*
 * Parses a face-notice reply into flat public fields and caches its base64 face image as a file
 * named after faceTopId. response needs responseCode 200 on entry, then stores the server "code"
 * in it. msg is read for every code, while the face fields and image are read only when the code
 * is "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ImageUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceNoticeResult extends PlatResult {

    public String labelId;

    public String faceTopId;

    public String faceImage;

    public String personId;

    /**
     * Filled from "msg" whether or not the code is "0", and empty when the key is missing.
     */
    public String msg;

    /**
     * Null unless an image was present and facePath accepted faceTopId.
     */
    public String faceImagePath;

    public GetFaceNoticeResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFaceNotice, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;

        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            // Read before the code check, so an error reply still carries its message.
            msg = jsonObject.optString("msg");

            if ("0".equals(code)) {
                responseCode = 0;
                // A missing "data" throws here; the catch leaves responseCode 0 and all face
                // fields null.
                JSONObject object = jsonObject.getJSONObject("data");
                labelId = object.optString("labelId");
                faceTopId = object.optString("faceTopId");
                faceImage = object.optString("faceImage");
                personId = object.optString("personId");

                // 保存face图片到缓存路劲
                if (!TextUtils.isEmpty(faceImage)) {
                    // The file name uses faceTopId; a null from facePath skips writing the image.
                    faceImagePath = facePath(FileUtils.getCacheDir(UlifeplusApp.app.userInfo.userName), faceTopId);
                    if (faceImagePath != null) {
                        ImageUtil.base64StrToImage(faceImage, faceImagePath);
                    }
                }
            } else {
                // For a code such as "1001", responseCode becomes 1001. A missing code gives "",
                // and parseInt throws NumberFormatException, which is caught, leaving 200.
                responseCode = Integer.parseInt(code);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives "<dir>/face_<id>.jpg" only when its canonical parent is the canonical dir, otherwise
     * null, including after an IOException. For example, "5" passes, while "p/5" resolves under
     * "<dir>/face_p" and fails.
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
