/*
 * Wraps the list of AssetUiXitieEntity segment configurations in one object; the getter returns
 * the stored list itself, which is null until the setter runs.
 */
package com.belmeno.entity.weddinginvitation;

import app.bean.BaseBean;

import java.util.List;

public class AssetUiXitieVideoEntity extends BaseBean {
    private List<AssetUiXitieEntity> assetUiXitieLList;//动图配置

    public List<AssetUiXitieEntity> getAssetUiXitieLList() {
        return assetUiXitieLList;
    }

    public void setAssetUiXitieLList(List<AssetUiXitieEntity> assetUiXitieLList) {
        this.assetUiXitieLList = assetUiXitieLList;
    }
}
