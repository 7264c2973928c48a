/*
 * Same shape as MyAttendBean, except the entry list is named wishList. total_count defaults to ""
 * and the list to null.
 */
package com.belmeno.entity.invitation;

import app.bean.BaseBean;

import java.util.List;

public class MyBlessBean extends BaseBean {

    /**
     * total_count :
     * wishList : []
     */

    private String total_count="";
    /**
     * setWishList stores the given reference directly, with no copy and no null guard.
     */
    private List<BlessAttendGiftBaseBean> wishList;

    public String getTotal_count() {
        return total_count;
    }

    public List<BlessAttendGiftBaseBean> getWishList() {
        return wishList;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setWishList(List<BlessAttendGiftBaseBean> wishList) {
        this.wishList = wishList;
    }
}
