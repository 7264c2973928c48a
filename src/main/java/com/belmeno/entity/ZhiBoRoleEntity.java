/*
 * Adds no fields or methods to BaseBean; its body is empty.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class ZhiBoRoleEntity extends BaseBean {
}
