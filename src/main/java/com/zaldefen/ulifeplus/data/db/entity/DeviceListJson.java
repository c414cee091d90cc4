/*
 * Holds one public list of device id strings, device_id, filled from JSON.
 */
package com.zaldefen.ulifeplus.data.db.entity;

import java.util.List;

/**
 * 描述:json解析
 */
public class DeviceListJson {

    public List<String> device_id;

}
