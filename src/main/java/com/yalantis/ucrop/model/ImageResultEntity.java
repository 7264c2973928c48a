/*
 * A Serializable holder that mirrors the nested result object of the upload response, so a parsed
 * response can be put into an Intent or Bundle.
 */
package com.yalantis.ucrop.model;

import java.io.Serializable;

/**
 * 上传图片接口返回的数据：result.target_path 是图片在服务器上的地址。
 */
public class ImageResultEntity implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The nested class is also Serializable, which Java serialization of the outer object needs
     * for its field.
     */
    public static class ResultBean implements Serializable {

        private String target_path;

        public String getTarget_path() {
            return target_path;
        }

        public void setTarget_path(String target_path) {
            this.target_path = target_path;
        }
    }
}
