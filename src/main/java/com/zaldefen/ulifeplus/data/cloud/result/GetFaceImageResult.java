/*
 * Parses the server reply for a face-image request into a list of FaceImage entries and writes
 * each entry's base64 image into the current user's cache directory. response first checks that
 * responseCode is 200, then replaces it with the JSON "code" and fills faceImageList from the
 * "data" array. For each item with image text, facePath picks the target file and ImageUtil writes
 * it.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceImage;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceImageResult extends PlatResult {

    /**
     * Built only when the code is "0", so it stays null for any other code. A JSONException
     * partway through the array leaves only the entries added before it.
     */
    public List<FaceImage> faceImageList;

    public GetFaceImageResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFaceImage, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        // Parsing happens only when responseCode is 200 on entry; any other value is kept and the
        // list stays null.
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
                // Set before the array is read, so a later parse error still leaves responseCode
                // at 0.
                responseCode = 0;
                faceImageList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    FaceImage faceImage = new FaceImage();
                    JSONObject object = jsonArray.getJSONObject(i);
                    faceImage.personId = object.optString("personId");
                    faceImage.userId = object.optString("userId");
                    faceImage.faceId = object.optString("faceId");
                    faceImage.faceImage = object.optString("faceImage");
                    // The entry is added before its image is written, so it stays in the list even
                    // if no file path is found.
                    faceImageList.add(faceImage);

                    // 将图片放到本地
                    if (!TextUtils.isEmpty(faceImage.faceImage)) {
                        // The file is named after faceId. When facePath returns null,
                        // faceImagePath stays null and no file is written.
                        faceImage.faceImagePath = facePath(FileUtils.getCacheDir(UlifeplusApp.app.userInfo.userName), faceImage.faceId);
                        if (faceImage.faceImagePath != null) {
                            ImageUtil.base64StrToImage(faceImage.faceImage, faceImage.faceImagePath);
                        }
                    }
                }
            } else {
                // A missing or non-numeric code (optString gives "") throws NumberFormatException,
                // which is caught below, so responseCode stays 200. For example, "1001" gives
                // responseCode 1001.
                responseCode = Integer.parseInt(code);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "<dir>/face_<id>.jpg" and returns it only when the file's canonical parent is the
     * canonical dir; otherwise, or on IOException, it returns null. Example: id "42" gives
     * "<dir>/face_42.jpg", while id "a/b" resolves to the parent "<dir>/face_a", so the result is
     * null.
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
