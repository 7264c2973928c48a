/*
 * Gathers the data for a user's personal center into one BaseBean: two plain strings plus ten
 * nested section objects. Most section types are declared below as inner classes that also extend
 * BaseBean, while ShareBean and ShopsBean come from this same package, since they are not
 * imported. The top-level fields have no initializers, so each reads null until set, whereas the
 * String fields inside the inner classes start as empty strings. Nothing here computes anything:
 * callers read each section through its getter and must check it for null first.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

public class UserPersonalCenterEntity extends BaseBean {
    /**
     * Every object field starts null, and a getter returns whatever was last set, with no fallback
     * to an empty section.
     */
    private Asset asset;
    private InviteFriend invite_friend;
    /**
     * phone and shop_guide are the only plain String fields at this level, and unlike the inner
     * classes' strings they default to null.
     */
    private String phone;
    private PointMall point_mall;
    private Quantity quantity;

    private Rank rank;
    private ShareBean share;
    private ShopInner shop_entry;
    private String shop_guide;
    /**
     * user_info is typed ShopsBean, a class from this package, not one of the inner classes below.
     */
    private ShopsBean user_info;
    private Vip vip;//vip信息
    private Xitie xitie;

    public Asset getAsset() {
        return asset;
    }

    public InviteFriend getInvite_friend() {
        return invite_friend;
    }

    public String getPhone() {
        return phone;
    }

    public PointMall getPoint_mall() {
        return point_mall;
    }

    public Quantity getQuantity() {
        return quantity;
    }

    public Rank getRank() {
        return rank;
    }

    public ShareBean getShare() {
        return share;
    }

    public ShopInner getShop_entry() {
        return shop_entry;
    }

    public String getShop_guide() {
        return shop_guide;
    }

    public ShopsBean getUser_info() {
        return user_info;
    }

    public Vip getVip() {
        return vip;
    }

    public Xitie getXitie() {
        return xitie;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public void setInvite_friend(InviteFriend invite_friend) {
        this.invite_friend = invite_friend;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoint_mall(PointMall point_mall) {
        this.point_mall = point_mall;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop_entry(ShopInner shop_entry) {
        this.shop_entry = shop_entry;
    }

    public void setShop_guide(String shop_guide) {
        this.shop_guide = shop_guide;
    }

    public void setUser_info(ShopsBean user_info) {
        this.user_info = user_info;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public void setXitie(Xitie xitie) {
        this.xitie = xitie;
    }


    /**
     * This is a non-static inner class, like every nested type in this file, so creating one in
     * Java needs an enclosing UserPersonalCenterEntity instance (outer.new InviteFriend()); a
     * plain new InviteFriend() from outside will not compile.
     */
    public class InviteFriend extends BaseBean {
        private String invite_title="";
        /**
         * The field and its two accessors share the spelling invition_url, so a rename must change
         * all three together.
         */
        private String invition_url="";

        public String getInvite_title() {
            return invite_title;
        }

        public String getInvition_url() {
            return invition_url;
        }

        public void setInvite_title(String invite_title) {
            this.invite_title = invite_title;
        }

        public void setInvition_url(String invition_url) {
            this.invition_url = invition_url;
        }
    }


    public class Asset extends BaseBean {
        /**
         * gold_num is held as text, so any arithmetic needs parsing and must cope with the
         * empty-string default.
         */
        private String gold_num="";

        public String getGold_num() {
            return gold_num;
        }

        public void setGold_num(String gold_num) {
            this.gold_num = gold_num;
        }
    }


    public class Rank extends BaseBean {
        /**
         * All seven rank values, including the numeric-looking ponit, percent and nextLevelPoint,
         * are strings that default to "". Nothing here relates them, so a caller computing
         * progress must parse each one and guard against empty text.
         */
        private String ponit="";
        private String level="";
        private String zhiboId="";
        private String percent="";
        private String ruletitle="";
        private String ruleurl="";
        private String nextLevelPoint="";

        public String getLevel() {
            return level;
        }

        public String getNextLevelPoint() {
            return nextLevelPoint;
        }

        public String getPercent() {
            return percent;
        }

        public String getPonit() {
            return ponit;
        }

        public String getRuletitle() {
            return ruletitle;
        }

        public String getRuleurl() {
            return ruleurl;
        }

        public String getZhiboId() {
            return zhiboId;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNextLevelPoint(String nextLevelPoint) {
            this.nextLevelPoint = nextLevelPoint;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setPonit(String ponit) {
            this.ponit = ponit;
        }

        public void setRuletitle(String ruletitle) {
            this.ruletitle = ruletitle;
        }

        public void setRuleurl(String ruleurl) {
            this.ruleurl = ruleurl;
        }

        public void setZhiboId(String zhiboId) {
            this.zhiboId = zhiboId;
        }
    }

    /**
     * Holds two link strings and a point balance, all defaulting to empty text rather than null.
     */
    public class PointMall extends BaseBean {
        private String mall_url="";
        private String sign_url="";
        private String point="";

        public String getMall_url() {
            return mall_url;
        }

        public String getPoint() {
            return point;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setMall_url(String mall_url) {
            this.mall_url = mall_url;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }
    }

    /**
     * Six activity counters are kept as strings. An unset counter reads "" rather than "0", and
     * passing that to Integer.parseInt throws NumberFormatException.
     */
    public class Quantity extends BaseBean {
        private String yuyue_count="";
        private String favorite_count="";
        private String guanzhu_count="";
        private String browse_count="";
        private String question_count="";
        private String shuo_count="";

        public String getBrowse_count() {
            return browse_count;
        }

        public String getFavorite_count() {
            return favorite_count;
        }

        public String getGuanzhu_count() {
            return guanzhu_count;
        }

        public String getQuestion_count() {
            return question_count;
        }

        public String getShuo_count() {
            return shuo_count;
        }

        public String getYuyue_count() {
            return yuyue_count;
        }

        public void setBrowse_count(String browse_count) {
            this.browse_count = browse_count;
        }

        public void setFavorite_count(String favorite_count) {
            this.favorite_count = favorite_count;
        }

        public void setGuanzhu_count(String guanzhu_count) {
            this.guanzhu_count = guanzhu_count;
        }

        public void setQuestion_count(String question_count) {
            this.question_count = question_count;
        }

        public void setShuo_count(String shuo_count) {
            this.shuo_count = shuo_count;
        }

        public void setYuyue_count(String yuyue_count) {
            this.yuyue_count = yuyue_count;
        }
    }

    /**
     * Two counters as strings, each "" until set.
     */
    public class Xitie extends BaseBean {
        private String comment_count="";
        private String xitie_count="";

        public String getComment_count() {
            return comment_count;
        }

        public String getXitie_count() {
            return xitie_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setXitie_count(String xitie_count) {
            this.xitie_count = xitie_count;
        }
    }

    /**
     * Wraps a single link for the shop entry section, defaulting to empty text.
     */
    public class ShopInner extends BaseBean{//商家入驻
        private String shop_entry_url="";

        public String getShop_entry_url() {
            return shop_entry_url;
        }

        public void setShop_entry_url(String shop_entry_url) {
            this.shop_entry_url = shop_entry_url;
        }
    }

    /**
     * Wraps a single VIP link, defaulting to empty text.
     */
    public class Vip extends BaseBean{//vip信息
        private String vip_url="";

        public String getVip_url() {
            return vip_url;
        }

        public void setVip_url(String vip_url) {
            this.vip_url = vip_url;
        }
    }
}
