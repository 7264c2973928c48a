/*
 * Carries one user together with a flag string, an is_exist marker and a growingio object.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

/**
 * @description：用户信息
 */
public class UserItemEntity extends BaseBean {


    /**
     * Both getUser and getUsers read this field, and both setUser and setUsers write it, so a
     * value set through either name is seen by both getters.
     */
    public UserBaseBean user;

    public String flag = "";
    /**
     * Typed as DataSyncEntity.GrowingIOBean, which is a different class from the GrowingIOBean
     * nested below despite the shared simple name.
     */
    public DataSyncEntity.GrowingIOBean growingio;
    /**
     * "1" when the mobile was already registered before this login.
     */
    public String is_exist = "";


    public String getFlag() {
        return this.flag;
    }

    public DataSyncEntity.GrowingIOBean getGrowingio() {
        return this.growingio;
    }

    public String getIs_exist() {
        return this.is_exist;
    }

    public UserBaseBean getUsers() {
        return this.user;
    }

    public UserBaseBean getUser() {
        return this.user;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGrowingio(DataSyncEntity.GrowingIOBean growingio) {
        this.growingio = growingio;
    }

    public void setUsers(UserBaseBean user) {
        this.user = user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    /**
     * Static nested bean with two strings defaulting to empty. Outside this class, it needs the
     * UserItemEntity.GrowingIOBean qualifier to tell it apart from the DataSyncEntity type.
     */
    public static class GrowingIOBean extends BaseBean {
        public String customerValidStatus = "";
        public String existCustomer = "";

        public String getCustomerValidStatus() {
            return this.customerValidStatus;
        }

        public String getExistCustomer() {
            return this.existCustomer;
        }

        public void setCustomerValidStatus(String customerValidStatus) {
            this.customerValidStatus = customerValidStatus;
        }

        public void setExistCustomer(String existCustomer) {
            this.existCustomer = existCustomer;
        }
    }
}
