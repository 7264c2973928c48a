/*
 * Empty BaseBean entity with an equally empty nested DataBean, also a BaseBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class DescriptionBean extends BaseBean {

    public static class DataBean extends BaseBean {
    }
}
