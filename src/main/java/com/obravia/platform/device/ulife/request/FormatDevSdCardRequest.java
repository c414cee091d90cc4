/*
 * Builds the SD card format request for device id. Its one int parameter, format, is passed
 * through unchanged, and no channel is given to the superclass.
 */
package com.obravia.platform.device.ulife.request;

/**
 * APP 远程SDCard格式化命令
 */
public class FormatDevSdCardRequest extends UlifeDevRequest {
    public FormatDevSdCardRequest(String id, int format) {
        super(id, 0x3db);

        Param param = (Param) this.body.DeviceParam;
        param.format = format;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int format;
    }
}
