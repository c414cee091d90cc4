/*
 * Describes the JSON reply to a device-list request as plain fields that Gson fills by reflection,
 * for GetDeviceListResult and GetDeviceListExResult. The reply's Body is a ResponseBody holding
 * EndFlag and a list of DeviceBody records. Each DeviceBody may carry a nested Cap of numbered
 * integer fields. PlatResult parses with a default Gson instance, so each field name must match
 * its JSON key exactly, including case. A renamed field is never filled and stays at 0 or null
 * without any error.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetDeviceListResponse extends BaseResponse {

    public ResponseBody Body;

    /**
     * Gson fills each capN from the JSON key of the same name. A key missing from the reply leaves
     * its field at 0, so 0 cannot be told apart from an absent entry. Both device-list results
     * pass this same instance on to DeviceEntity.cap.
     */
    public static class Cap {
        public int cap1;
        public int cap2;
        public int cap3;
        public int cap4;
        public int cap5;
        public int cap6;
        public int cap7;
        public int cap8;
        public int cap9;
        public int cap10;
        public int cap11;
        public int cap12;
        public int cap13;
        public int cap14;
        public int cap15;
        public int cap16;
        public int cap17;
        public int cap18;
        public int cap19;
        public int cap20;
        public int cap21;
        public int cap22;
        public int cap23;
        public int cap24;
        public int cap25;
        public int cap26;
        public int cap27;
        public int cap28;
        public int cap29;
        public int cap30;
        public int cap31;
        public int cap32;
        public int cap33;
        public int cap34;
        public int cap35;
        public int cap36;
        public int cap37;
        public int cap38;
        public int cap39;
        public int cap40;
        public int cap41;
        public int cap42;
        public int cap43;
        public int cap44;
        public int cap45;
        public int cap46;
        public int cap47;
        public int cap48;
        public int cap49;
        public int cap50;
        public int cap51;
        public int cap52;
        public int cap53;
        public int cap54;
        public int cap55;
        public int cap56;
        public int cap57;
        public int cap58;
        public int cap59;
        public int cap60;
        public int cap61;
        public int cap62;
        public int cap63;
        public int cap64;
        public int cap65;
        public int cap66;
        public int cap67;
        public int cap68;
        public int cap69;
        public int cap70;
        public int cap71;
        public int cap72;
        public int cap73;
        public int cap74;
    }

    /**
     * One device record. Numeric fields absent from the JSON stay 0 and string fields stay null.
     * DeviceCap is a raw string while Cap is the parsed object, and the result classes copy the
     * two separately.
     */
    public class DeviceBody {
        public String DeviceId;
        public String DeviceName;
        public int DeviceOwner;
        public int DeviceType;
        public String StreamUser;
        public String StreamPassword;
        public int Status;
        public String AreaId;
        public String DeviceCap;

        public int MediaTransportType;
        public String DeviceSfwVer;
        public String DeviceHdwVer;
        public String DeviceHdType;
        public int MatchType;
        public int ProductType;
        public Cap Cap;
        public int UseStatus;
        public int SaleType;
        public int Hours;
        public String AccessoriesCategory;
        public String AccessoriesUrl;
        public String LinkDevice; //关联设备
        public int OssType; //云存储类型: 1 阿里云, 2 AWS, 3 联通云


    }

    /**
     * Extends SessionResponseBody, so any fields declared there are read from the same Body object
     * as EndFlag and DeviceList.
     */
    public class ResponseBody extends SessionResponseBody {
        /**
         * Copied unchanged into GetDeviceListExResult.endFlag; GetDeviceListResult does not read
         * it.
         */
        public int EndFlag;
        /**
         * Left null when the key is missing; both result classes then build an empty entity list
         * instead of failing.
         */
        public List<DeviceBody> DeviceList;
    }
}
