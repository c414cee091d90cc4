package com.zaldefen.ulifeplus.ui.facerecognition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.platform.device.util.LogUtil;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {

    public static void saveAIJson(List<AIRecord> mList) {
        String json = new Gson().toJson(mList);
        SharedPreferencesUtil.putString(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "") + "airecordlist", json);
    }

    public static List<AIRecord> getAIJson() {
        String json = SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "") + "airecordlist", "");
        return new Gson().fromJson(json, new TypeToken<List<AIRecord>>() {}.getType());
    }

    public static AIRecord createAiRecord(PushMessage pushMessage) {
        AIRecord record = new AIRecord();
        try {
            //获取更新数据，将数据赋值给对应的AIRecord
            LogUtil.d("GsonUtil", pushMessage.url);
            JSONObject jsonObject = new JSONObject(pushMessage.url);
            int age = jsonObject.optInt("Age");
            String curUrl = jsonObject.optString("CurUrl");
            String modelUrl = jsonObject.optString("ModeUrl");
            String name = jsonObject.optString("Name");
            if (name.equals("\u0000")) {
                name = "";
            } else {
                name = URLDecoder.decode(URLDecoder.decode(name));
            }
            String relation = jsonObject.optString("Relation");
            if (relation.equals("\u0000")) {
                relation = UlifeplusApp.app.getResources().getString(R.string.stranger);
            } else {
                relation = URLDecoder.decode(URLDecoder.decode(relation));
            }
            int sex = jsonObject.optInt("Sex");
            int faceID = jsonObject.optInt("CurFaceID");
            int frequency = jsonObject.optInt("Frequency");
            int isBack = jsonObject.optInt("IsBack",1);
            String deviceId = pushMessage.uid;
            long ts = pushMessage.tsDisplay;
            record.deviceid = deviceId;
            record.stamp = pushMessage.id;
            record.time = ts;
            record.type = pushMessage.alarmType;
            AIFace aiFace = new AIFace();
            aiFace.faceId = faceID;
            aiFace.frequency = frequency;
            aiFace.isBack = isBack;
            aiFace.sex = sex;
            aiFace.name = name;
            aiFace.age = age;
            aiFace.relation = relation;
            aiFace.url = curUrl;
            aiFace.modeUrl = modelUrl;
            record.aiFace = aiFace;
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    public static AIRecord createAiRecordByReceiver(PushMessage pushMessage) {
        AIRecord record = new AIRecord();
        try {
            //获取更新数据，将数据赋值给对应的AIRecord
            LogUtil.d("GsonUtil", pushMessage.url);
            JSONObject jsonObject = new JSONObject(pushMessage.url);
            int age = jsonObject.optInt("Age");
            String curUrl = jsonObject.optString("CurUrl");
            String modelUrl = jsonObject.optString("ModeUrl");
            String name = jsonObject.optString("Name");
            if (name.equals("\u0000")) {
                name = "";
            } else {
                name = URLDecoder.decode(URLDecoder.decode(name));
            }
            String relation = jsonObject.optString("Relation");
            int sex = jsonObject.optInt("Sex");
            int faceID = jsonObject.optInt("CurFaceID");
            int frequency = jsonObject.optInt("Frequency");
            int isBack = jsonObject.optInt("IsBack",1);
            String deviceId = pushMessage.uid;
            long ts = pushMessage.tsDisplay;
            record.deviceid = deviceId;
            record.stamp = pushMessage.id;
            record.time = ts;
            record.type = pushMessage.alarmType;
            AIFace aiFace = new AIFace();
            aiFace.faceId = faceID;
            aiFace.frequency = frequency;
            aiFace.isBack = isBack;
            aiFace.sex = sex;
            aiFace.name = name;
            aiFace.age = age;
            aiFace.relation = relation;
            aiFace.url = curUrl;
            aiFace.modeUrl = modelUrl;
            record.aiFace = aiFace;
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

}
