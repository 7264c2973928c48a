/*
 * Groups the cover image of one image set with the list of asset UI entries shown for it, and
 * serves as the animated-sticker configuration held by AssetUiXitieEntity.
 */
package com.belmeno.entity.weddinginvitation;

import app.bean.BaseBean;

import java.util.List;

public class AssetUiListEntity extends BaseBean {
    private String coverImage = "";//图集间封面
    private List<TemplateAssetUiEntity> videoAssetUiList;

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * Returns the stored list itself, which is null until set, whereas coverImage starts as an
     * empty string.
     */
    public List<TemplateAssetUiEntity> getVideoAssetUiList() {
        return videoAssetUiList;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setVideoAssetUiList(List<TemplateAssetUiEntity> videoAssetUiList) {
        this.videoAssetUiList = videoAssetUiList;
    }
}
