/*
 * Declares nothing of its own; everything it has comes from BaseBean.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

public class XitieSamplaHomeEntity extends BaseBean {
}
