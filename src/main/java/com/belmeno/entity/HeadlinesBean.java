/*
 * Entity type that extends BaseBean and adds no fields or methods.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class HeadlinesBean extends BaseBean {
}
