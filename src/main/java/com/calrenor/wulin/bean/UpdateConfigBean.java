/*
 * Wraps the update answer in a nested DataEntity under data, so callers go through getData()
 * before reading any flag. Both classes are Serializable, which lets the whole answer be
 * serialized together.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;

/**
 * The update answer of the vendor server.
 */
public class UpdateConfigBean implements Serializable {

    /**
     * Null until set, so getData() must be checked for null before its flags are read.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        private boolean needUpdate;
        /**
         * Independent of needUpdate; nothing here makes a mandatory upgrade imply needUpdate, so
         * callers decide how to combine the two.
         */
        private boolean mandatoryUpgrade;
        private String upgradeDescription;
        private String upgradeURL;

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }

        public boolean isMandatoryUpgrade() {
            return mandatoryUpgrade;
        }

        public void setMandatoryUpgrade(boolean mandatoryUpgrade) {
            this.mandatoryUpgrade = mandatoryUpgrade;
        }

        public String getUpgradeDescription() {
            return upgradeDescription;
        }

        public void setUpgradeDescription(String upgradeDescription) {
            this.upgradeDescription = upgradeDescription;
        }

        public String getUpgradeURL() {
            return upgradeURL;
        }

        public void setUpgradeURL(String upgradeURL) {
            this.upgradeURL = upgradeURL;
        }
    }
}
