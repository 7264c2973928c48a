/*
 * Empty BaseBean entity whose nested PhotoBean reuses PhotosBean unchanged.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class CaseInfo extends BaseBean {

    /**
     * A case photo has the fields of PhotosBean.
     */
    public static class PhotoBean extends PhotosBean {
    }
}
