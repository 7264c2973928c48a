/*
 * Holds an app version record: a force-update flag, a hotfix package reference, and an update
 * description, time and version string, all stored and returned unchanged.
 */
package com.belmeno.entity.home;

import app.bean.BaseBean;

public class AppVersionEntity extends BaseBean {
	/**
	 * Starts at 2, so an instance whose setter is never called, or whose data omits this key,
	 * reports 2 rather than the int default 0.
	 */
	private int force_update =2;
	private String hotfix_apk;
	private String update_desc;
	private String update_time;
	private String update_version;

	public int getForce_update() {
		return this.force_update;
	}

	public String getHotfix_apk() {
		return this.hotfix_apk;
	}

	public String getUpdate_desc() {
		return this.update_desc;
	}

	public String getUpdate_time() {
		return this.update_time;
	}

	public String getUpdate_version() {
		return this.update_version;
	}

	public void setForce_update(int force_update) {
		this.force_update = force_update;
	}

	public void setHotfix_apk(String hotfix_apk) {
		this.hotfix_apk = hotfix_apk;
	}

	public void setUpdate_desc(String update_desc) {
		this.update_desc = update_desc;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUpdate_version(String update_version) {
		this.update_version = update_version;
	}
}
