/*
 * Holds two reward lists, shops and users, both null until set. Both are typed as List<ShopsBean>,
 * so user entries share the shop entry type.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class RewardsBean extends BaseBean {

    private List<ShopsBean> shops;
    private List<ShopsBean> users;

    public List<ShopsBean> getShops() {
        return shops;
    }

    public List<ShopsBean> getUsers() {
        return users;
    }

    public void setShops(List<ShopsBean> shops) {
        this.shops = shops;
    }

    public void setUsers(List<ShopsBean> users) {
        this.users = users;
    }

}
