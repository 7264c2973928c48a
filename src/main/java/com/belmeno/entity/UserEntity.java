/*
 * Wraps a list of UserBaseBean entries, null until set, with a plain getter and setter.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 用户信息实体类
 */
public class UserEntity extends BaseBean {
    public List<UserBaseBean> users;

    public List<UserBaseBean> getUsers() {
        return this.users;
    }

    public void setUsers(List<UserBaseBean> users) {
        this.users = users;
    }

}
