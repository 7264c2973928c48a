/*
 * Empty BaseBean entity with an empty nested Tags type, also a BaseBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class DirectProductListEntity extends BaseBean {

    public static class Tags extends BaseBean {
    }
}
