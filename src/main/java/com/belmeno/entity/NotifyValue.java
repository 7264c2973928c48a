/*
 * Entity type that extends BaseBean and declares nothing further.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class NotifyValue extends BaseBean {
}
