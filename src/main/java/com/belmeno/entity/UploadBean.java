/*
 * Pairs an upload token with a file name, both strings defaulting to empty, read and written
 * through plain accessors or the public fields.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * 上传token和文件名
 */
public class UploadBean extends BaseBean {
    public String uploadToken = "";
    public String uploadFileName = "";

    public String getUploadFileName() {
        return this.uploadFileName;
    }

    public String getUploadToken() {
        return this.uploadToken;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

}
