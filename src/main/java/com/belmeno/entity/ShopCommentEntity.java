/*
 * Holds a shop's comment listing: total_count and applause_rate as strings, favorite_count and
 * is_favorite as ints, a TagsBean list, an AdsBean, a ShareBean and the comments. CommentsBean
 * describes one comment with a UserBaseBean, photos, an optional VideoBean and a linked product.
 * TagsBean is built through its four-argument constructor. Accessors store and return values
 * unchanged, and no method computes the rate or the counts from the comments list.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentEntity extends BaseBean {
    private String total_count="";
    private String applause_rate="";
    /**
     * favorite_count and is_favorite are ints defaulting to 0, while ShopBaseInfoEntity keeps its
     * is_favorite as a string, so the two cannot be compared without conversion.
     */
    private int favorite_count;
    private int is_favorite;
    /**
     * tags, adv, share and comments start null and stay null until set.
     */
    private List<TagsBean> tags;
    private AdsBean adv;
    private ShareBean share;
    private List<CommentsBean> comments;

    public AdsBean getAdv() {
        return adv;
    }

    public String getApplause_rate() {
        return applause_rate;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setAdv(AdsBean adv) {
        this.adv = adv;
    }

    public void setApplause_rate(String applause_rate) {
        this.applause_rate = applause_rate;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
        new ArrayList<>();
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    // 下面是点评部分
    public static class CommentsBean extends BaseBean{
        /**
         * All eight string fields default to "". score and level are text, so a caller needing a
         * number must parse them and handle "" first.
         */
        private String level="";
        private String tag="";
        private String create_time="";
        private String content="";
        private String id="";
        private String product_id="";
        private String score="";
        private String reply="";
        /**
         * photos, video, product and user start null and stay so until set, so check each before
         * dereferencing it.
         */
        private List<PhotosBean> photos;
        private VideoBean video;
        /**
         * product reuses ShopProductsEntity.ProductsBean, while product_id is kept as its own
         * string, and nothing here keeps the two in step.
         */
        private ShopProductsEntity.ProductsBean product;
        private UserBaseBean user;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public ShopProductsEntity.ProductsBean getProduct() {
            return product;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getReply() {
            return reply;
        }

        public String getScore() {
            return score;
        }

        public String getTag() {
            return tag;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public void setProduct(ShopProductsEntity.ProductsBean product) {
            this.product = product;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

    }
    // 标签部分
    public static class TagsBean extends BaseBean {
        private String name="";
        private String id="";
        private String count="";
        /**
         * isChoose is an int rather than a boolean. The class does not limit its range, so
         * whatever value is passed in is kept.
         */
        private int isChoose=0;

        /**
         * This is the only constructor, so there is no no-argument form and every TagsBean must be
         * given all four values. For example, new TagsBean("all", "0", "12", 1) yields a tag whose
         * getCount returns "12" and getIsChoose returns 1.
         */
        public TagsBean(String name, String id,String count, int isChoose) {
            this.name = name;
            this.id = id;
            this.count = count;
            this.isChoose = isChoose;
        }

        public String getCount() {
            return count;
        }

        public String getId() {
            return id;
        }

        public int getIsChoose() {
            return isChoose;
        }

        public String getName() {
            return name;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsChoose(int isChoose) {
            this.isChoose = isChoose;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
