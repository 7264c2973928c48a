/*
 * Empty subclass of BaseBean that adds no fields or methods.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class CheckCMSLoginBean extends BaseBean {
}
