/*
 * Holds two lists of NotifyValue, one for notifications and one for private letters, as a
 * Serializable value. Both lists start empty, so the getters return non-null lists unless a setter
 * was given null.
 */
package com.belmeno.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotifyCacheValue implements Serializable{
	
	/**
	 * Fixed at 1; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Writing an instance through Java serialization also needs every NotifyValue element to be
	 * serializable.
	 */
	private List<NotifyValue> notifyValues = new ArrayList<NotifyValue>();
	
	private List<NotifyValue> privateLetterValues = new ArrayList<NotifyValue>();

	public List<NotifyValue> getNotifyValues() {
		return notifyValues;
	}

	public List<NotifyValue> getPrivateLetterValues() {
		return privateLetterValues;
	}

	public void setNotifyValues(List<NotifyValue> notifyValues) {
		this.notifyValues = notifyValues;
	}

	public void setPrivateLetterValues(List<NotifyValue> privateLetterValues) {
		this.privateLetterValues = privateLetterValues;
	}

}
