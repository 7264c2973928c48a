/*
 * Holds the city lists from a city-list response, namely zy, hot, all and citys, plus a time
 * string. Each list is an ArrayList of CityEntity that starts null, and time starts empty.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.ArrayList;

public class CityListEntity extends BaseBean{
	/**
	 * zy:综合店
	 * hot:热门
	 * time:城市列表最后更新时间
	 * all:全部
	 */

	private ArrayList<CityEntity> zy;
	private ArrayList<CityEntity> hot;
	private String time="";
	private ArrayList<CityEntity> all;
	/**
	 * citys sits alongside all with the same type; this class does not link, merge or fill one
	 * from the other.
	 */
	private ArrayList<CityEntity> citys;

	public ArrayList<CityEntity> getAll() {
		return all;
	}

	public ArrayList<CityEntity> getCitys() {
		return citys;
	}

	public ArrayList<CityEntity> getHot() {
		return hot;
	}

	public String getTime() {
		return time;
	}

	public ArrayList<CityEntity> getZy() {
		return zy;
	}

	public void setAll(ArrayList<CityEntity> all) {
		this.all = all;
	}

	public void setCitys(ArrayList<CityEntity> citys) {
		this.citys = citys;
	}

	public void setHot(ArrayList<CityEntity> hot) {
		this.hot = hot;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setZy(ArrayList<CityEntity> zy) {
		this.zy = zy;
	}
}
