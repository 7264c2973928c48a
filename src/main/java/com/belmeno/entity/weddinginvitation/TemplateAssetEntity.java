/*
 * Pairs a xitieId with the TemplateAssetUiEntity entries for that segment, and
 * TemplateVideoCacheEntity holds a list of these; it is a flat form of the id-to-entries link that
 * AssetUiXitieEntity builds through AssetUiListEntity.
 */
package com.belmeno.entity.weddinginvitation;

import app.bean.BaseBean;

import java.util.List;

public class TemplateAssetEntity extends BaseBean {
    private String xitieId;// 片段标识,动态贴图序列，必须与模板中的配置完全相同
    private List<TemplateAssetUiEntity> assetUiList;

    public List<TemplateAssetUiEntity> getAssetUiList() {
        return assetUiList;
    }

    public String getXitieId() {
        return xitieId;
    }

    public void setAssetUiList(List<TemplateAssetUiEntity> assetUiList) {
        this.assetUiList = assetUiList;
    }

    public void setXitieId(String xitieId) {
        this.xitieId = xitieId;
    }
}
