/*
 * Holds the notes block of the home data: shuo_count and the shuos list of LiveShowDetailsBean,
 * stored independently so the count is not derived from the list size.
 */
package com.belmeno.entity.home;

import com.belmeno.entity.LiveShowDetailsBean;

import app.bean.BaseBean;

import java.util.List;

public class HomeNewPeopleNoteEntity extends BaseBean {

	private int shuo_count;
	private List<LiveShowDetailsBean> shuos;

	public int getShuo_count() {
		return shuo_count;
	}

	public List<LiveShowDetailsBean> getShuos() {
		return shuos;
	}

	public void setShuo_count(int shuo_count) {
		this.shuo_count = shuo_count;
	}

	public void setShuos(List<LiveShowDetailsBean> shuos) {
		this.shuos = shuos;
	}

}
