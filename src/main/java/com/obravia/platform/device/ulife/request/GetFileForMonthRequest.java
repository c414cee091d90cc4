/*
 * Builds the months-with-recordings query for device id, channel ch and sub-device subDevId. Its
 * single parameter, partion_index, is sent as given.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 查询录像（有录像的月份）
 *
 * 该命令支持设备端不带SD卡，查看云存储录像文件，前提是尚未M2E_APK_CMD_GET_STORAGE_CAPACITY命令请求
 * 前端会根据云存带不带物理存储，自动切换命令
 */
public class GetFileForMonthRequest extends UlifeDevRequest {
    public GetFileForMonthRequest(String id, int ch, String subDevId, int partionIndex) {
        super(id, ch, subDevId, 0x3cb);

        Param param = (Param) this.body.DeviceParam;
        // No format check is made, so a value not shaped like the year-month int in the field note
        // is still sent.
        param.partion_index = partionIndex;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int partion_index;// 2017-11 表示Int型值 201711,请参考结构类型 stM2E_File_Month_List_Req_Body_T
    }
}
