/*
 * Reports SD card status and sizes in megabytes under the key "cap10", copying the four values
 * one-for-one between these fields and the a_-prefixed element fields.
 */
package com.obravia.platform.api.devparam;

public class SdCardInfoParam extends DevParam<SdCardInfoParamElement> {
    public int sdStatus; // sd卡状态 1插入，0拔出
    public long totalSize; // 总大小     单位MB
    public long usedSize; // 已用大小     单位MB
    public long freeSize; // 剩余大小     单位MB




    /**
     * The only constructor is package-private, so instances come from this package with all values
     * at zero.
     */
    SdCardInfoParam(){
        super("cap10");
    }

    @Override
    SdCardInfoParamElement getParamElement() {
        SdCardInfoParamElement element = new SdCardInfoParamElement();
        element.a_sd_status = sdStatus;
        element.a_total_size = totalSize;
        element.a_used_size = usedSize;
        element.a_free_size = freeSize;
        return element;
    }

    @Override
    void fillParamElement(SdCardInfoParamElement t) {
        if (t!=null){
            sdStatus = t.a_sd_status;
            totalSize = t.a_total_size;
            usedSize = t.a_used_size;
            freeSize = t.a_free_size;
        }
    }
}
