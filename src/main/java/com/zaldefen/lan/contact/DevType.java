package com.zaldefen.lan.contact;

/**
 * 局域网搜索的设备类型；ALL 搜索全部
 */
public enum DevType {
    ALL("");

    private final String prefix;

    DevType(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The device id prefix handed to the search; empty for all devices.
     */
    public String getPrefix() {
        return prefix;
    }
}
