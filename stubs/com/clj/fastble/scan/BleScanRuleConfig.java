// Replacement for FastBle's scan rule (com.clj.fastble, not served): which device names a scan reports, and how long it runs.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String[] deviceNames;
    private boolean fuzzy;
    private long scanTimeOut = 10000;

    /** No names set: every device; fuzzy: a name that contains one of them; else one of them exactly. */
    public boolean accepts(String name) {
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        for (String n : deviceNames) {
            if (name != null && (fuzzy ? name.contains(n) : name.equals(n))) {
                return true;
            }
        }
        return false;
    }

    /** Milliseconds. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... name) {
            config.fuzzy = fuzzy;
            config.deviceNames = name;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
