/*
 * Holds a user's profile as a Serializable value: id, names, gender, mobile, face, description,
 * intro, a scheduleDate and a zhibo_role, all as strings defaulting to "". A nested PersonalUser
 * extends UserBaseBean with delivery details and a type.
 */
package com.belmeno.entity;

import java.io.Serializable;

public class PersonalDataEntity implements Serializable{
	/**
	 * Fixed at 1; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String uid = "" ;
	private String realname = "";
	/**
	 * uanme is a separate field from realname and nick_name. Its getter and setter keep the same
	 * spelling, so renaming it changes the property name.
	 */
	private String uanme = "" ;
	private String nick_name = "" ;
	private String gender = "" ;
	private String mobile = "" ;
	private String face = "" ;
	private String scheduleDate = "";
	private String desc = "" ;
	private String intro = "" ;

	private String zhibo_role = "" ;

	/**
	 * Null until set. Serializing this entity with a user set works only if PersonalUser, and so
	 * UserBaseBean, is serializable.
	 */
	private PersonalUser user;

	/**
	 * Adds delivery fields and a type to the UserBaseBean fields. Unlike the outer class, these
	 * start as null, not "".
	 */
	public static class PersonalUser extends UserBaseBean{
        private String deliver_realname;
		private String deliver_mobile;
		private String deliver_address;
		private String type;

		public String getDeliver_address() {
			return deliver_address;
		}

		public String getDeliver_mobile() {
			return deliver_mobile;
		}

		public String getDeliver_realname() {
			return deliver_realname;
		}

		public String getType() {
			return type;
		}

		public void setDeliver_address(String deliver_address) {
			this.deliver_address = deliver_address;
		}

		public void setDeliver_mobile(String deliver_mobile) {
			this.deliver_mobile = deliver_mobile;
		}

		public void setDeliver_realname(String deliver_realname) {
			this.deliver_realname = deliver_realname;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public String getDesc() {
		return desc;
	}

	public String getFace() {
		return face;
	}

	public String getGender() {
		return gender;
	}

	public String getIntro() {
		return intro;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getRealname() {
		return realname;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public String getUanme() {
		return uanme;
	}

	public String getUid() {
		return uid;
	}

	public PersonalUser getUser() {
		return user;
	}

	public String getZhibo_role() {
		return zhibo_role;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public void setUanme(String uanme) {
		this.uanme = uanme;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUser(PersonalUser user) {
		this.user = user;
	}

	public void setZhibo_role(String zhibo_role) {
		this.zhibo_role = zhibo_role;
	}
}
