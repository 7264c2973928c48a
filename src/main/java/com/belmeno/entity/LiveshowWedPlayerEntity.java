/*
 * Groups a total_count string, a list of LiveShowDetailsBean details, weddingPhotos, recom_users
 * and a share object. Unlike the other beans here, it neither extends BaseBean nor implements
 * Serializable, so it inherits none of BaseBean's members.
 */
package com.belmeno.entity;

import java.util.List;

public class LiveshowWedPlayerEntity {
    /**
     * Only total_count has a default, the empty string; the three lists and share start as null.
     */
    private String total_count = "";
    private List<LiveShowDetailsBean> details;
    private List<PhotosBean> weddingPhotos;
    private List<RecomUsersBean> recom_users;
    private ShareBean share;
    public String getTotal_count() {
        return total_count;
    }
    public List<LiveShowDetailsBean> getDetails() {
        return details;
    }
    public List<RecomUsersBean> getRecom_users() {
        return recom_users;
    }
    public ShareBean getShare() {
        return share;
    }
    public List<PhotosBean> getWeddingPhotos() {
        return weddingPhotos;
    }
    public void setDetails(List<LiveShowDetailsBean> details) {
        this.details = details;
    }
    public void setRecom_users(List<RecomUsersBean> recom_users) {
        this.recom_users = recom_users;
    }
    public void setShare(ShareBean share) {
        this.share = share;
    }
    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
    public void setWeddingPhotos(List<PhotosBean> weddingPhotos) {
        this.weddingPhotos = weddingPhotos;
    }
}
