/*
 * Holds the home page result as one data object: several AdsBean lists for different areas, story
 * and headline lists, cases, hot products, case tags, a store link, shop info, pilot info and a
 * nested TipsEntity. It reuses nested types from other entities (DirectCaseListEntity.CasesBean,
 * ShopProductsEntity.ProductsBean, TagsEntity.TagsBean, ShopBaseInfoEntity.ShopInfoBean), so
 * changes to those classes change what this object carries. No outer field has an initializer, so
 * every getter returns null until its setter runs.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 主页
 */
public class DirectHomeEntity extends BaseBean {
    /**
     * Five separate fields hold AdsBean lists: ads, active_area, promise_advs, foot_area and
     * mij_ox_ads. They share a type, so only the field chosen tells them apart.
     */
    private List<AdsBean> ads;
    private List<StoryBean> story;
    private List<HeadlinesBean> headlines;
    private List<AdsBean> active_area;
    /**
     * Shares DirectCaseListEntity's CasesBean, so each case here has the same fields and
     * empty-string defaults as entries of the case list.
     */
    private List<DirectCaseListEntity.CasesBean> cases;
    private List<ShopProductsEntity.ProductsBean> hot_prods;
    /**
     * Kept as a plain String with no validation; it starts null.
     */
    private String more_store_url;
    private List<TagsEntity.TagsBean> case_tag;
    private List<AdsBean> promise_advs;
    private ShopBaseInfoEntity.ShopInfoBean shop_info;
    private List<AdsBean> foot_area;
    private PilotInfoBean pilot_info;
    private List<AdsBean> mij_ox_ads;
    /**
     * A nested TipsEntity holding both the tip entries and their timing settings.
     */
    private TipsEntity tips;

    public List<AdsBean> getActive_area() {
        return active_area;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<TagsEntity.TagsBean> getCase_tag() {
        return case_tag;
    }

    public List<DirectCaseListEntity.CasesBean> getCases() {
        return cases;
    }

    public List<AdsBean> getFoot_area() {
        return foot_area;
    }

    public List<HeadlinesBean> getHeadlines() {
        return headlines;
    }

    public List<ShopProductsEntity.ProductsBean> getHot_prods() {
        return hot_prods;
    }

    public List<AdsBean> getMij_ox_ads() {
        return mij_ox_ads;
    }

    public String getMore_store_url() {
        return more_store_url;
    }

    public PilotInfoBean getPilot_info() {
        return pilot_info;
    }

    public List<AdsBean> getPromise_advs() {
        return promise_advs;
    }

    public ShopBaseInfoEntity.ShopInfoBean getShop_info() {
        return shop_info;
    }

    public List<StoryBean> getStory() {
        return story;
    }

    public TipsEntity getTips() {
        return tips;
    }

    public void setActive_area(List<AdsBean> active_area) {
        this.active_area = active_area;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setCase_tag(List<TagsEntity.TagsBean> case_tag) {
        this.case_tag = case_tag;
    }

    public void setCases(List<DirectCaseListEntity.CasesBean> cases) {
        this.cases = cases;
    }

    public void setFoot_area(List<AdsBean> foot_area) {
        this.foot_area = foot_area;
    }

    public void setHeadlines(List<HeadlinesBean> headlines) {
        this.headlines = headlines;
    }

    public void setHot_prods(List<ShopProductsEntity.ProductsBean> hot_prods) {
        this.hot_prods = hot_prods;
    }

    public void setMij_ox_ads(List<AdsBean> mij_ox_ads) {
        this.mij_ox_ads = mij_ox_ads;
    }

    public void setMore_store_url(String more_store_url) {
        this.more_store_url = more_store_url;
    }

    public void setPilot_info(PilotInfoBean pilot_info) {
        this.pilot_info = pilot_info;
    }

    public void setPromise_advs(List<AdsBean> promise_advs) {
        this.promise_advs = promise_advs;
    }

    public void setShop_info(ShopBaseInfoEntity.ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public void setStory(List<StoryBean> story) {
        this.story = story;
    }

    public void setTips(TipsEntity tips) {
        this.tips = tips;
    }

    /**
     * Pairs a list of TipsBean entries with one TipsCfgBean. Both start null and are set
     * independently, so a config may arrive without tips or tips without a config.
     */
    public static class TipsEntity {
        private List<TipsBean> tips;

        public List<TipsBean> getTips() {
            return tips;
        }

        public void setTips(List<TipsBean> tips) {
            this.tips = tips;
        }

        public TipsCfgBean getTips_cfg() {
            return tips_cfg;
        }

        public void setTips_cfg(TipsCfgBean tips_cfg) {
            this.tips_cfg = tips_cfg;
        }

        private TipsCfgBean tips_cfg;

        /**
         * One tip entry whose five fields are Strings that start empty, so unset ids read as ""
         * rather than null.
         */
        public static class TipsBean {
            private String icon = "";
            private String content = "";
            private String product_id = "";
            private String title = "";
            private String comment_id = "";

            public String getComment_id() {
                return comment_id;
            }

            public String getContent() {
                return content;
            }

            public String getIcon() {
                return icon;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getTitle() {
                return title;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * All six settings are primitive ints, so any value not set reads as 0. No range or
         * ordering between min_interval_time and max_interval_time is enforced here.
         */
        public static class TipsCfgBean {
            private int display_time;

            public int getDisplay_time() {
                return display_time;
            }

            public int getFirst_delay_time() {
                return first_delay_time;
            }

            public int getInterval_time() {
                return interval_time;
            }

            /**
             * is_loop is an int rather than a boolean, so callers decide which numbers count as
             * looping.
             */
            public int getIs_loop() {
                return is_loop;
            }

            public int getMax_interval_time() {
                return max_interval_time;
            }

            public int getMin_interval_time() {
                return min_interval_time;
            }

            public void setDisplay_time(int display_time) {
                this.display_time = display_time;
            }

            public void setFirst_delay_time(int first_delay_time) {
                this.first_delay_time = first_delay_time;
            }

            public void setInterval_time(int interval_time) {
                this.interval_time = interval_time;
            }

            public void setIs_loop(int is_loop) {
                this.is_loop = is_loop;
            }

            public void setMax_interval_time(int max_interval_time) {
                this.max_interval_time = max_interval_time;
            }

            public void setMin_interval_time(int min_interval_time) {
                this.min_interval_time = min_interval_time;
            }

            /**
             * These five fields are declared after the accessors that use them; Java allows this,
             * and each still defaults to 0.
             */
            private int first_delay_time;
            private int interval_time;
            private int is_loop;
            private int max_interval_time;
            private int min_interval_time;
        }
    }

    /**
     * One story entry with a photo, share object, url, user and description. None of these has an
     * initializer, so each getter returns null until set.
     */
    public static class StoryBean {
        private PhotosBean photo;
        private ShareBean share;
        /**
         * url is kept exactly as given, with no parsing or checks.
         */
        private String url;
        private UserBaseBean user;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getUrl() {
            return url;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }
}
