/*
 * Entity type that extends BaseBean with no fields or methods of its own.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class LabelBean extends BaseBean {
}
