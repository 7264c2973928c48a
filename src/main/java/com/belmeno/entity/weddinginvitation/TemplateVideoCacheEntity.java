/*
 * Holds the list of TemplateAssetEntity segments as one object; the list stays null until
 * setAssetList is called.
 */
package com.belmeno.entity.weddinginvitation;

import app.bean.BaseBean;

import java.util.List;

public class TemplateVideoCacheEntity extends BaseBean {
    private List<TemplateAssetEntity> assetList;

    public List<TemplateAssetEntity> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<TemplateAssetEntity> assetList) {
        this.assetList = assetList;
    }
}
