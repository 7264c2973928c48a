/*
 * Startup sync response: anonymous-login and account-cancel switches, analytics customer info,
 * bottom tab icons, startup ads, an app update entity and a login photo. Fields and accessors are
 * interleaved, with start_advs, app_update and loginPhoto declared after their getters. Object
 * fields start null and the two int switches start at 0, which by their field comments means
 * anonymous login is not allowed and account cancellation is hidden.
 */
package com.belmeno.entity;

import com.belmeno.entity.home.AppVersionEntity;

import app.bean.BaseBean;

import java.util.List;

public class DataSyncEntity extends BaseBean {
    /**
     * 1允许使用游客登陆0不允许
     */
    private int allowAnonymousLogin;
    /**
     * 是否允许注销账号 0:不显示；1：显示
     */
    private int cancleAccount;

    /**
     * Nested analytics holder; getGrowingio returns null until setGrowingio stores one.
     */
    private GrowingIOBean growingio;

    /**
     * Explicitly null, so the getter returns null rather than an empty list when no icons were
     * set.
     */
    private List<HomeMenu> bottom_icons = null;

    public int getAllowAnonymousLogin() {
        return allowAnonymousLogin;
    }

    public AppVersionEntity getApp_update() {
        return app_update;
    }

    public List<HomeMenu> getBottom_icons() {
        return bottom_icons;
    }

    public int getCancleAccount() {
        return cancleAccount;
    }

    public GrowingIOBean getGrowingio() {
        return growingio;
    }

    public PhotosBean getLoginPhoto() {
        return loginPhoto;
    }

    public List<AdsBean> getStart_advs() {
        return start_advs;
    }

    public void setAllowAnonymousLogin(int allowAnonymousLogin) {
        this.allowAnonymousLogin = allowAnonymousLogin;
    }

    public void setApp_update(AppVersionEntity app_update) {
        this.app_update = app_update;
    }

    public void setBottom_icons(List<HomeMenu> bottom_icons) {
        this.bottom_icons = bottom_icons;
    }

    public void setCancleAccount(int cancleAccount) {
        this.cancleAccount = cancleAccount;
    }

    public void setGrowingio(GrowingIOBean growingio) {
        this.growingio = growingio;
    }

    public void setLoginPhoto(PhotosBean loginPhoto) {
        this.loginPhoto = loginPhoto;
    }

    public void setStart_advs(List<AdsBean> start_advs) {
        this.start_advs = start_advs;
    }

    /**
     * Starts null; getStart_advs returns null, not an empty list, until set.
     */
    private List<AdsBean> start_advs;
    /**
     * 新版app更新 app_update.android.force 是否强制更新 1强制更新 0不强制更新 app_update.android.version 安卓app版本号，不为空时更新 app_update.android.desc 安卓app版本简介
     * app_update.android.size 安卓app版本大小，单位为M app_update.android.link 安卓app安装包的下载地址 app_update.ios.force 是否强制更新 1强制更新 0不强制更新
     * app_update.ios.version ios 版本号，不为空时更新 app_update.ios.desc ios app版本简介 app_update.ios.size ios app版本大小，单位为M
     * app_update.ios.link ios app安装包的下载地址
     */

    private com.belmeno.entity.home.AppVersionEntity app_update;

    private PhotosBean loginPhoto;

    /**
     * Static nested class, so it can be built without a DataSyncEntity. Its fields are public, so
     * they can be read and written without the accessors, and both default to empty strings.
     */
    public static class GrowingIOBean extends BaseBean {
        //登录用户customer
        public String loginUserCustomer = "";
        //登录用户customerStatus 0:当前用户没有客户或未同步;1:当前用户已同步
        public String loginUserCustomerStatus = "";

        public String getLoginUserCustomer() {
            return loginUserCustomer;
        }

        public String getLoginUserCustomerStatus() {
            return loginUserCustomerStatus;
        }

        public void setLoginUserCustomer(String loginUserCustomer) {
            this.loginUserCustomer = loginUserCustomer;
        }

        public void setLoginUserCustomerStatus(String loginUserCustomerStatus) {
            this.loginUserCustomerStatus = loginUserCustomerStatus;
        }
    }

    /**
     * An inner, non-static class, so each instance holds a reference to an enclosing
     * DataSyncEntity and constructing one with new needs such an instance. Its fields are public
     * and default to null, not empty strings.
     */
    public class HomeMenu extends BaseBean {
        public String selected;
        public String selected_color;
        public String color;
        public String photo;

        public String getColor() {
            return color;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSelected() {
            return selected;
        }

        public String getSelected_color() {
            return selected_color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setSelected_color(String selected_color) {
            this.selected_color = selected_color;
        }
    }
}
