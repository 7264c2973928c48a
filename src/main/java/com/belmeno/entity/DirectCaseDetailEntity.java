/*
 * Detail response for a case: share data, shop info, a list of areas and the case itself, reusing
 * nested types from ShopBaseInfoEntity and DirectCaseListEntity. All four fields start null and
 * are set and read directly.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class DirectCaseDetailEntity extends BaseBean {

    private ShareBean share;
    private ShopBaseInfoEntity.ShopInfoBean shop_info;
    /**
     * Each AreasBean groups an icon with its photos, so this list gives the detail its grouped
     * images.
     */
    private List<AreasBean> areas;
    private DirectCaseListEntity.CasesBean case_info;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public DirectCaseListEntity.CasesBean getCase_info() {
        return case_info;
    }


    public ShareBean getShare() {
        return share;
    }


    public ShopBaseInfoEntity.ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setAreas(List<AreasBean> areas) {
        this.areas = areas;
    }

    public void setCase_info(DirectCaseListEntity.CasesBean case_info) {
        this.case_info = case_info;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop_info(ShopBaseInfoEntity.ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }
}
