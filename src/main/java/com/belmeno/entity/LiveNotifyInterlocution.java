/*
 * Empty BaseBean entity with an empty nested Questions type, also a BaseBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class LiveNotifyInterlocution extends BaseBean {

    public static class Questions extends BaseBean {
    }
}
