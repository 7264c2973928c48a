/*
 * Carries an is_favorite string and defines string constants naming the kinds of item that can be
 * collected.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class CollectionBean extends BaseBean {
    /**
     * is_favorite : 1/0
     */

    private String is_favorite;


    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }


    /**
     * Interface fields are implicitly public static final, so these act as constants usable
     * without any instance.
     */
    public interface ICollectionType {
        String ALBUM = "album";
        String ARTICLE = "article";
        String GALLERY = "gallery";
        String HOTEL = "hotel";
        String PRODUCT = "product";
        String SHOP = "shop";
        String ZHIBO = "zhibo";
    }
}
