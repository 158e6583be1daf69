// Stand-in for the ECG device SDK's (com.borsam) BLE scan rule, written from the project's callers
// (TipActivity): a builder with a scan timeout and a device-name filter. BorsamBleManager.scan
// reads it through the getters.
package com.borsam.blecore.scan;

public class BleScanRuleConfig {

    private final long scanTimeOut;
    private final boolean fuzzy;
    private final String[] deviceNames;

    private BleScanRuleConfig(Builder builder) {
        scanTimeOut = builder.scanTimeOut;
        fuzzy = builder.fuzzy;
        deviceNames = builder.deviceNames;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /**
     * True when a device named name passes the filter: no names set lets every device pass;
     * fuzzy matching accepts a name that contains one of the set names, exact matching one that
     * equals it.
     */
    public boolean acceptsName(String name) {
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String n : deviceNames) {
            if (fuzzy ? name.contains(n) : name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private long scanTimeOut = 10000L;
        private boolean fuzzy;
        private String[] deviceNames;

        /** Milliseconds after which the scan ends and onScanFinished reports what it found. */
        public Builder setScanTimeOut(long scanTimeOut) {
            this.scanTimeOut = scanTimeOut;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            this.fuzzy = fuzzy;
            this.deviceNames = names;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(this);
        }
    }
}
