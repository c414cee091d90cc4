package com.obravia.platform.api.request;

/**
 * 保存一张人脸
 */
public class StoreFaceImageRequest extends Request {

    /**
     * Builds a StoreFaceImageRequest body describing one face image by its save URL, with name,
     * sex, age, type and store flag. The values are copied unchanged, with no range checks, so any
     * int reaches the platform as given. toJSON then adds the session's AccessToken.
     */
    public StoreFaceImageRequest(String deviceId, String saveUrl, String name, int sex, int age, String type, int isStore) {
        super("StoreFaceImageRequest");
        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;
        body.SaveUrl = saveUrl;
        body.Name = name;
        body.Sex = sex;
        body.Age = age;
        body.Type = type;
        body.IsStore = isStore;
        Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
        public String SaveUrl;
        public String Name;
        public int Sex;
        public int Age;
        public String Type;
        public int IsStore;
    }
}
