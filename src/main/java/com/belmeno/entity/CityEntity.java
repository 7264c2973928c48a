/*
 * City record for a city picker, holding id, name, pinyin, flags, shop id, tag, photo and
 * join-type fields, with constructors for two common subsets. Field defaults give a fresh instance
 * the id "1", the name "全国", the shop id "790", empty strings elsewhere and 0 for the ints.
 * getCity_id is the only accessor with logic, and it can rewrite city_id when read.
 */
package com.belmeno.entity;

import app.bean.BaseBean;
import app.util.StringUtils;

public class CityEntity extends BaseBean {

	private String city_id = "1";
	private String city_name= "全国";
	private String pinyin= "";
	private String is_zy= "";
	private String is_hot= "";
	private String shopId= "790";//选择入驻城市的id
	private String is_jm= "";//是否纪梦城市 1是 0否
	/**
	 * tag_id and joinType are primitive ints defaulting to 0, so neither can be null.
	 */
	private int tag_id;//所属分类id
	private String photo="";
	private String full_pinyin="";// 城市首字母全拼
	private int joinType;//可入驻类型 0不区分 1旗舰店 2综合店
	private String joinShopTitle="";//入驻店铺title
	private String joinTypeName="";//类型字符串

	
	/**
	 * Keeps every field default, so a no-arg instance reports city id "1" and shop id "790".
	 */
	public CityEntity() {
		super();
	}

	/**
	 * Sets five fields; shopId keeps "790" and is_jm, photo and the rest keep their defaults.
	 */
	public CityEntity(String city_id, String city_name, String pinyin, String is_zy, String is_hot) {
		super();
		this.city_id = city_id;
		this.city_name = city_name;
		this.pinyin = pinyin;
		this.is_zy = is_zy;
		this.is_hot = is_hot;
	}

	/**
	 * Same as the five-argument form plus shopId and is_jm, so the "790" shop default does not
	 * survive it and any value passed, including null, is stored as given.
	 */
	public CityEntity(String city_id, String city_name, String pinyin, String is_zy, String is_hot, String shopId, String is_jm) {
		super();
		this.city_id = city_id;
		this.city_name = city_name;
		this.pinyin = pinyin;
		this.is_zy = is_zy;
		this.is_hot = is_hot;
		this.shopId = shopId;
		this.is_jm = is_jm;
	}

	/**
	 * If StringUtils.isStringEmpty judges city_id empty, it is replaced with "13" and written
	 * back to the field. This getter can change state, and later reads see "13". The no-arg
	 * default is "1", so this fallback only applies once a setter or constructor has stored an
	 * empty value.
	 */
	public String getCity_id() {
		if (StringUtils.isStringEmpty(city_id)) {
			city_id = "13";
		}
		return city_id;
	}
	
	/**
	 * Stores the value with no check; the getter is where an empty id gets its fallback.
	 */
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	
	public String getCity_name() {
		return city_name;
	}
	
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	
	public String getPinyin() {
		return pinyin;
	}
	
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public String getIs_zy() {
		return is_zy;
	}
	
	public void setIs_zy(String is_zy) {
		this.is_zy = is_zy;
	}

	public String getIs_hot() {
		return is_hot;
	}
	
	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public String getShopId() {
		return shopId;
	}

	/**
	 * No validation; a null stored here replaces the "790" default and is returned as null.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getIs_jm() {
		return is_jm;
	}

	public void setIs_jm(String is_jm) {
		this.is_jm = is_jm;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getFull_pinyin() {
		return full_pinyin;
	}

	public void setFull_pinyin(String full_pinyin) {
		this.full_pinyin = full_pinyin;
	}

	public int getJoinType() {
		return joinType;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}

	public String getJoinShopTitle() {
		return joinShopTitle;
	}

	public void setJoinShopTitle(String joinShopTitle) {
		this.joinShopTitle = joinShopTitle;
	}

	public String getJoinTypeName() {
		return joinTypeName;
	}

	public void setJoinTypeName(String joinTypeName) {
		this.joinTypeName = joinTypeName;
	}
}
