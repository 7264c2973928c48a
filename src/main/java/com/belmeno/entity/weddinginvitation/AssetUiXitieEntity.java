/*
 * Binds one xitieId to an AssetUiListEntity, so a lookup by segment identifier reaches that
 * segment's cover and asset entries; AssetUiXitieVideoEntity keeps a list of these.
 */
package com.belmeno.entity.weddinginvitation;

import app.bean.BaseBean;

public class AssetUiXitieEntity extends BaseBean {
    private String xitieId;// 片段标识,动态贴图序列，必须与模板中的配置完全相同
    private AssetUiListEntity assetUiXitie;//动图配置

    public AssetUiListEntity getAssetUiXitie() {
        return assetUiXitie;
    }

    public String getXitieId() {
        return xitieId;
    }

    public void setAssetUiXitie(AssetUiListEntity assetUiXitie) {
        this.assetUiXitie = assetUiXitie;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }
}
