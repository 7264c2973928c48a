/*
 * Empty Serializable base class whose own serialVersionUID is fixed at 1.
 */
package app.bean;

import java.io.Serializable;

/**
 * 基本bean类
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
