/*
 * Serializable holder for a response envelope of sign, message, timestamp and a boolean state
 * around a list of DataEntity records. Each record carries two integer ids, a version code, a file
 * name, a file URL, an md5 string and an isDel integer. All members are plain getters and setters
 * with no checks or derived values.
 */
package com.calrenor.wulin.bean;

import java.io.Serializable;
import java.util.List;

public class FileBean implements Serializable {

    private String sign;
    private String message;
    private String timestamp;
    /**
     * Primitive, so it reads false until setState runs; its getter is named isState, matching the
     * JavaBeans rule for booleans.
     */
    private boolean state;
    /**
     * Null until setData; getData hands back the same list reference, so edits through it change
     * this bean's data.
     */
    private List<DataEntity> data;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isState() {
        return state;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested, so entries exist without a FileBean; it must be Serializable itself, since
     * serializing a FileBean writes each list element too.
     */
    public static class DataEntity  implements Serializable {

        private int idAppFileManager;
        private int idAppVersion;
        private int versionCode;
        private String fileName;
        private String fileURL;
        private String md5;
        private int isDel;

        public void setIdAppFileManager(int idAppFileManager) {
            this.idAppFileManager = idAppFileManager;
        }

        public void setIdAppVersion(int idAppVersion) {
            this.idAppVersion = idAppVersion;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileURL(String fileURL) {
            this.fileURL = fileURL;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getIdAppFileManager() {
            return idAppFileManager;
        }

        public int getIdAppVersion() {
            return idAppVersion;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileURL() {
            return fileURL;
        }

        public String getMd5() {
            return md5;
        }

        public int getIsDel() {
            return isDel;
        }
    }
}
