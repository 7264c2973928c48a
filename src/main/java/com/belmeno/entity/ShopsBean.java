/*
 * Declares nothing of its own; everything it has comes from BaseBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class ShopsBean extends BaseBean {
}
