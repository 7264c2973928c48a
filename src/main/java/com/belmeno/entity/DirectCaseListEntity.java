/*
 * Holds a case list result as a plain data tree. The outer object carries the cases, a single
 * banner ad, one style category, a list of ads, a total count kept as text and a pilot info
 * object, each behind a getter and setter pair with no other logic. CasesBean describes one case,
 * and StylesBean describes one tag category with its nested TagsBean entries. DirectHomeEntity
 * reuses CasesBean for its own case list. Nothing is checked or derived, so every getter returns
 * exactly what was last set.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 案例列表
 */
public class DirectCaseListEntity extends BaseBean {
    private List<CasesBean> cases;
    private AdsBean banner;
    private StylesBean styles;
    private List<AdsBean> advs;
    /**
     * Kept as a String rather than a number, so callers that need arithmetic must parse it; it
     * starts null until set.
     */
    private String total_count;
    private PilotInfoBean pilot_info;

    public List<AdsBean> getAdvs() {
        return advs;
    }

    public AdsBean getBanner() {
        return banner;
    }

    public List<CasesBean> getCases() {
        return cases;
    }

    public PilotInfoBean getPilot_info() {
        return pilot_info;
    }

    public StylesBean getStyles() {
        return styles;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setAdvs(List<AdsBean> advs) {
        this.advs = advs;
    }

    public void setBanner(AdsBean banner) {
        this.banner = banner;
    }

    public void setCases(List<CasesBean> cases) {
        this.cases = cases;
    }

    public void setPilot_info(PilotInfoBean pilot_info) {
        this.pilot_info = pilot_info;
    }

    public void setStyles(StylesBean styles) {
        this.styles = styles;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Most String fields start as empty strings, so their getters return "" rather than null
     * before any setter runs. price, desc, like_num, shop_id and the object and list fields have
     * no initializer and start null.
     */
    public static class CasesBean {
        private String id = "";
        private String name = "";
        private String place = "";
        private String provinceCityName = "";
        private String wedDate = "";
        private String price;
        private PhotosBean photo;
        private VideoBean video;
        private String desc;
        private String like_num;
        /**
         * The tags use DirectProductListEntity.Tags as their element type, not
         * StylesBean.TagsBean.
         */
        private List<DirectProductListEntity.Tags> tags;
        /**
         * shop_id and shopId are two separate fields with their own accessors. Setting one leaves
         * the other unchanged, so a reader must know which one was filled.
         */
        private String shop_id;
        private String albumId = "";
        private String shopId = "";
        /**
         * Starts false and is reached through isPaly() and setPaly(), so accessor-based tools see
         * the property as paly while the field is isPaly.
         */
        private boolean isPaly;
        private String catid = "";
        private String cityId = "";

        public String getAlbumId() {
            return albumId;
        }

        public String getCatid() {
            return catid;
        }

        public String getCityId() {
            return cityId;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getName() {
            return name;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public String getPlace() {
            return place;
        }

        public String getPrice() {
            return price;
        }

        public String getProvinceCityName() {
            return provinceCityName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShop_id() {
            return shop_id;
        }

        public List<DirectProductListEntity.Tags> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public VideoBean getVideo() {
            return video;
        }

        public String getWedDate() {
            return wedDate;
        }

        public boolean isPaly() {
            return isPaly;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaly(boolean paly) {
            isPaly = paly;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProvinceCityName(String provinceCityName) {
            this.provinceCityName = provinceCityName;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTags(List<DirectProductListEntity.Tags> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public void setWedDate(String wedDate) {
            this.wedDate = wedDate;
        }

        /**
         * title and intro are declared after the methods that use them, which Java allows. Both
         * still start as empty strings when a CasesBean is created.
         */
        private String title = "";
        private String intro = "";
    }

    public static class StylesBean {
        /**
         * A primitive int, so an unset category id reads as 0 rather than null.
         */
        private int tag_cate_id;
        private String tag_cate_name;
        private List<TagsBean> tags;

        public int getTag_cate_id() {
            return tag_cate_id;
        }

        public String getTag_cate_name() {
            return tag_cate_name;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTag_cate_id(int tag_cate_id) {
            this.tag_cate_id = tag_cate_id;
        }

        public void setTag_cate_name(String tag_cate_name) {
            this.tag_cate_name = tag_cate_name;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * One selectable tag inside a StylesBean; all five fields start null, including the photo.
         */
        public static class TagsBean {
            private String tag_id;
            private String tag_name;
            private PhotosBean photo;
            private String isOn;
            private String cat_id;

            public String getCat_id() {
                return cat_id;
            }

            /**
             * The accessor pair is named Is_on while the backing field is isOn, so accessor-based
             * and field-based readers see this value under different names.
             */
            public String getIs_on() {
                return isOn;
            }

            public PhotosBean getPhoto() {
                return photo;
            }

            public String getTag_id() {
                return tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setIs_on(String is_on) {
                isOn = is_on;
            }

            public void setPhoto(PhotosBean photo) {
                this.photo = photo;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
