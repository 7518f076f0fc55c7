// Stand-in for FastBle's com.clj.fastble.scan.BleScanRuleConfig (FastBle 2.x, JitPack only): what a
// scan looks for (device MAC, device names, exact or contained) and how long it runs.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String[] mDeviceNames;
    private String mDeviceMac;
    private boolean mFuzzy;
    private long mScanTimeOut = 10000;

    public String[] getDeviceNames() {
        return mDeviceNames;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public boolean isFuzzy() {
        return mFuzzy;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private String[] mDeviceNames;
        private String mDeviceMac;
        private boolean mFuzzy;
        private long mTimeOut = 10000;

        /** Only devices with one of these names; fuzzy: the name contains it. */
        public Builder setDeviceName(boolean fuzzy, String... name) {
            this.mFuzzy = fuzzy;
            this.mDeviceNames = name;
            return this;
        }

        /** Only the device with this MAC. */
        public Builder setDeviceMac(String mac) {
            this.mDeviceMac = mac;
            return this;
        }

        /** Scan length in ms. */
        public Builder setScanTimeOut(long timeOut) {
            this.mTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceNames = mDeviceNames;
            config.mDeviceMac = mDeviceMac;
            config.mFuzzy = mFuzzy;
            config.mScanTimeOut = mTimeOut;
            return config;
        }
    }
}
