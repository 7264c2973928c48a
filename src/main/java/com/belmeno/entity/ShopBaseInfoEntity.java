/*
 * Gathers flag and price strings, a ShopInfoBean profile, a ShareBean, a tips wrapper and a
 * promotions list into one object. ShopInfoBean carries the profile fields and two interfaces of
 * string constants, and ShopCaseDetailEntity reuses it as its own shop_info. The is_* flags and
 * min_price are strings defaulting to "", so any test on them is a string comparison made by the
 * caller.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * 实体类:商铺基础信息实体类
 */

public class ShopBaseInfoEntity extends BaseBean {
    /**
     * The flag fields hold whatever string was set. This class gives them no boolean meaning and
     * does not restrict them to particular values.
     */
    private String is_favorite="";
    private String min_price="";
    private String is_gift="";
    private String is_promo="";
    private String is_mian="";
    /**
     * Object fields start as null, so getShop_info, getShare, getTips and getPromotions can return
     * null even while the flag fields read as "".
     */
    private ShopInfoBean shop_info;
    private ShareBean share;
    /**
     * tips is a wrapper rather than a list: the list itself sits one level down in TipsList.tips,
     * so reaching an entry takes getTips().getTips(), with a null check at each step.
     */
    private TipsList tips;
    private List<ShopLiveShowDetailsEntity.PromotionsBean> promotions;

    public String getIs_favorite() {
        return is_favorite;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public String getIs_mian() {
        return is_mian;
    }

    public String getIs_promo() {
        return is_promo;
    }

    public String getMin_price() {
        return min_price;
    }

    public List<ShopLiveShowDetailsEntity.PromotionsBean> getPromotions() {
        return promotions;
    }

    public ShareBean getShare() {
        return share;
    }

    public ShopInfoBean getShop_info() {
        return shop_info;
    }
    public TipsList getTips() {
        return tips;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public void setIs_mian(String is_mian) {
        this.is_mian = is_mian;
    }

    public void setIs_promo(String is_promo) {
        this.is_promo = is_promo;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setPromotions(List<ShopLiveShowDetailsEntity.PromotionsBean> promotions) {
        this.promotions = promotions;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop_info(ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public void setTips(TipsList tips) {
        this.tips = tips;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ShopBaseInfoEntity to be
     * created. Its list holds ShopLiveShowDetailsEntity.Tips elements.
     */
    public class TipsList{
        private List<ShopLiveShowDetailsEntity.Tips> tips;
        public List<ShopLiveShowDetailsEntity.Tips> getTips() {
            return tips;
        }
        public void setTips(List<ShopLiveShowDetailsEntity.Tips> tips) {
            this.tips = tips;
        }
    }

    /**
     * Also non-static, so it cannot be constructed without an enclosing ShopBaseInfoEntity. Its
     * single title string defaults to "".
     */
    public class Tips{
        private String title="";
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested, unlike TipsList and Tips, so it can be built on its own. Its seventeen string
     * fields all default to "", including numeric-looking ones such as like_num, product_num and
     * case_num, which callers must parse. photo and address start null.
     */
    public static class ShopInfoBean extends BaseBean {
        private String shop_id="";
        private String name="";
        private String zhibo_id="";
        private String level="";
        private String cate_id="";
        private String cate_name="";
        private String is_zy="";
        private String phone="";
        private String icon="";
        private String like_num="";
        private String product_num="";
        private String case_num="";
        private String comment_num="";
        private String area="";
        private String join_type="";
        private String join_type_ico="";
        private String num="";

        /**
         * photo and address are the only object fields in ShopInfoBean; address reuses
         * ShopLiveShowDetailsEntity.AddressBean.
         */
        private PhotosBean photo;
        private ShopLiveShowDetailsEntity.AddressBean address;

        public ShopLiveShowDetailsEntity.AddressBean getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCase_num() {
            return case_num;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getIcon() {
            return icon;
        }

        public String getIs_zy() {
            return is_zy;
        }

        public String getJoin_type() {
            return join_type;
        }

        public String getJoin_type_ico() {
            return join_type_ico;
        }

        public String getLevel() {
            return level;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPhone() {
            return phone;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getZhibo_id() {
            return zhibo_id;
        }

        public void setAddress(ShopLiveShowDetailsEntity.AddressBean address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCase_num(String case_num) {
            this.case_num = case_num;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_zy(String is_zy) {
            this.is_zy = is_zy;
        }

        public void setJoin_type(String join_type) {
            this.join_type = join_type;
        }

        public void setJoin_type_ico(String join_type_ico) {
            this.join_type_ico = join_type_ico;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setZhibo_id(String zhibo_id) {
            this.zhibo_id = zhibo_id;
        }

        /**
         * Holds three string constants. As interface fields they are implicitly public, static and
         * final, so they can be read as ShopInfoBean.IProductType.type_case and so on without any
         * instance.
         */
        public interface IProductType{
            public final static String type_case = "case";
            public final static String type_product  = "product";
            public final static String type_gallery = "gallery";
        }

        /**
         * Same pattern for the values "shop", "hotel" and "ziying". Compare them with equals,
         * since strings built at runtime are not guaranteed to be the same object as these
         * constants.
         */
        public interface IShopType{
            public final static String shop = "shop";
            public final static String hotel = "hotel";
            public final static String ziying = "ziying";
        }
    }
}
