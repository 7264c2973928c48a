/*
 * Holds one case's detail: a ShopInfoBean, a ShareBean, a CaseInfo, a list of photos and a list of
 * recommended ShopCaseEntity.CasesBean entries. All five fields start null, and the accessors
 * store and return references unchanged, so each part can be missing independently.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 实体类:案例详情
 */

public class ShopCaseDetailEntity extends BaseBean {
    private ShopBaseInfoEntity.ShopInfoBean shop_info; // 商铺信息
    private ShareBean share; // 分享信息
    private CaseInfo case_info; // 案例信息
    private List<PhotosBean> photos;
    /**
     * recom_cases reuses the summary CasesBean from ShopCaseEntity, so each recommended entry
     * carries only id, name, like_num and photo.
     */
    private List<ShopCaseEntity.CasesBean> recom_cases;

    public CaseInfo getCase_info() {
        return case_info;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public List<ShopCaseEntity.CasesBean> getRecom_cases() {
        return recom_cases;
    }

    public ShareBean getShare() {
        return share;
    }

    public ShopBaseInfoEntity.ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setCase_info(CaseInfo case_info) {
        this.case_info = case_info;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public void setRecom_cases(List<ShopCaseEntity.CasesBean> recom_cases) {
        this.recom_cases = recom_cases;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop_info(ShopBaseInfoEntity.ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }
}
