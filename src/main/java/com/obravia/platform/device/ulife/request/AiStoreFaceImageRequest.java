/*
 * Assembles the request that stores a new face entry or updates an existing one. The device id is
 * repeated as DeviceId, and the seven other arguments are copied one-to-one into Param fields of
 * the same names.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 入库人脸(可入库，也可更新人脸)
 */
public class AiStoreFaceImageRequest extends UlifeDevRequest {
    /*
    * {
            DeviceId;//设备ID
            SaveUrl;//存储路径：例如：0:/1
            Name;//名字
            Relation;//关系
            Age;//年龄
            FaceIdOut;//vector ID（平台的ID）
            Sex;//0：女，1：男
            IsStore;//是否入库
        }
    * */

    public AiStoreFaceImageRequest(String did, String SaveUrl, String Name, String Relation, int Age, int FaceIdOut, int Sex, int IsStore) {
        // No channel is passed to super, unlike the sensor and call requests, so the entry is
        // addressed by the device id alone.
        super(did, 0x0962);

        // Every argument is stored as given. Sex is a plain int, so a value outside the documented
        // 0 and 1 is not rejected here.
        Param param = (Param) this.body.DeviceParam;
        param.DeviceId = did;
        param.SaveUrl = SaveUrl;
        param.Name = Name;
        param.Relation = Relation;
        param.Age = Age;
        param.FaceIdOut = FaceIdOut;
        param.Sex = Sex;
        param.IsStore = IsStore;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends UlifeDevRequest.RequestDeviceParam {
        public String DeviceId;
        public String SaveUrl;
        public String Name;
        public String Relation;
        public int Age;
        public int FaceIdOut;
        public int Sex;
        public int IsStore;
    }
}
