/*
 * Holds one page of a live-show listing as plain data: a top-level result with an error code, a
 * message flag, a count string and two lists, one of detail items and one of hot items. Each
 * detail item owns lists of photos, shop rewards, zans, comments and user rewards, and each of
 * these is a nested bean type declared inside it. No method computes anything: every getter
 * returns its field as stored and every setter replaces it, so whatever fills the object decides
 * its contents. Most string fields start as empty strings while list fields start null, and
 * callers must handle these two defaults differently.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowItemEntity extends BaseBean {

    /**
     * A plain int, so it reads 0 until setError is called; nothing in this class treats any
     * particular value as success or failure.
     */
    private int error;
    /**
     * A boolean despite its name, defaulting to false; isMessage is its getter under the JavaBeans
     * is-prefix rule, so the property name is message.
     */
    private boolean message;
    /**
     * Held as a String rather than a number and defaults to the empty string; a caller needing a
     * number must parse it, and Integer.parseInt on the default throws NumberFormatException, so
     * test for empty first.
     */
    private String count = "";
    /**
     * Starts null, not empty, so a caller iterating it before setRet_detail_items has run must
     * null-check; the setter keeps the caller's list reference rather than copying it.
     */
    private List<RetDetailItemsBean> ret_detail_items;
    /**
     * Same null default as ret_detail_items; an unset list and an empty list can be told apart
     * only by this null.
     */
    private List<HotItemsBean> hotItems;

    public String getCount() {
        return count;
    }

    public int getError() {
        return error;
    }

    public List<HotItemsBean> getHotItems() {
        return hotItems;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * entity's contents directly.
     */
    public List<RetDetailItemsBean> getRet_detail_items() {
        return ret_detail_items;
    }

    public boolean isMessage() {
        return message;
    }

    /**
     * Accepts null without a check; after setCount(null), getCount returns null instead of the
     * empty-string default.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setHotItems(List<HotItemsBean> hotItems) {
        this.hotItems = hotItems;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    /**
     * Replaces the whole list; there is no method to add a single item, so appending means
     * changing the list returned by the getter or building a new one.
     */
    public void setRet_detail_items(List<RetDetailItemsBean> ret_detail_items) {
        this.ret_detail_items = ret_detail_items;
    }

    /**
     * One detail entry. Its fields fall loosely into identity and author strings, counters stored
     * as text, is_ flags stored as text, share fields and five child lists. Fields from and
     * user_type_name are declared further down, after the nested classes; Java allows this because
     * declaration order only matters for initializers that read each other, and every initializer
     * here is a literal.
     */
    public static class RetDetailItemsBean extends BaseBean {

        /**
         * isClient, isLast and isRecommend are the only boolean fields on this item; their
         * accessors follow the is/set pattern (isClient, setClient), so under JavaBeans naming the
         * property is client, not isClient.
         */
        private boolean isClient = false;
        /**
         * zhibo_id appears on this item and again on ZansBean, CommentsBean and UserRewardsBean,
         * but not on PhotoBean or ShopRewardsBean; each copy is an independent string that nothing
         * keeps in step.
         */
        private String zhibo_id = "";
        private String title = "";
        private String member_id = "";
        private String content = "";
        private String c_sign = "";
        private String type = "";
        private String gradePhoto = "";
        private String type_id = "";
        private String is_business = "";
        private String cat_id = "";
        /**
         * The is_ flags (is_business, is_own, is_question, is_zan, is_jing, is_couple, is_guanzhu,
         * is_master) are Strings defaulting to empty, not booleans; a caller must compare text,
         * and no value is mapped to true or false in this class.
         */
        private String is_own = "";
        private String is_question = "";
        private String uid = "";
        private String shop_id = "";
        private String detailNums = "";
        private String grade = "";
        private String face = "";
        private String intro = "";
        /**
         * Counters such as comment_num, zan_num, reward_num, detailNums and coupleNums are kept as
         * text and are never incremented here, so a changed count only takes effect when written
         * back through its setter.
         */
        private String comment_num = "";
        /**
         * The share_ fields (share_link, share_photo, share_title, share_content) are four
         * separate strings with no check that they are set together.
         */
        private String share_link = "";
        private String zan_num = "";
        private String answerfrom = "";
        private String tags = "";
        private String hotel_id = "";
        private String share_photo = "";
        private String nick_name = "";
        private String reward_num = "";
        private String coupleNums = "";
        private String is_zan = "";
        private String wedding_date = "";
        private String is_jing = "";
        private String is_couple = "";
        /**
         * The answer-prefixed fields here (answerZhiborole, answerZhiboid, answerNickname,
         * answerContent, answerfrom) sit among the general fields, while answerNums and answerFace
         * are declared separately below; all are plain strings with empty defaults.
         */
        private String answerZhiborole = "";
        private String answerZhiboid = "";
        private String questionTitle = "";
        private String type_name = "";
        /**
         * dateline and wedding_date are plain strings; no parsing or time-zone handling happens
         * here, so their format is whatever the setter received.
         */
        private String dateline = "";
        private String answerNickname = "";
        private String share_content = "";
        private String share_title = "";
        private String gradeTitle = "";
        private String is_guanzhu = "";
        private String is_master = "";
        private String answerContent = "";
        private String user_id = "";
        /**
         * The five child lists all start null; unlike the string fields they have no empty
         * default, so getPhoto, getComments and the other list getters can return null.
         */
        private List<PhotoBean> photo;
        private List<ShopRewardsBean> shop_rewards;
        private List<ZansBean> zans;
        private List<CommentsBean> comments;
        private List<UserRewardsBean> user_rewards;

        //答复参数
        private String answerNums = "";
        /**
         * Both fields in this marked block start empty, so they read as blank rather than null
         * until set.
         */
        private String answerFace = "";
        //答复参数

        private boolean isLast = false;

        //答复列表参数
        private boolean isRecommend = false;
        //答复列表参数

        private String detail_id = "";

        /**
         * Stored as text with an empty default, like the other counts on this item.
         */
        private String bestNums = "";

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerFace() {
            return answerFace;
        }

        public String getAnswerNickname() {
            return answerNickname;
        }

        public String getAnswerNums() {
            return answerNums;
        }

        public String getAnswerZhiboid() {
            return answerZhiboid;
        }

        public String getAnswerZhiborole() {
            return answerZhiborole;
        }

        public String getAnswerfrom() {
            return answerfrom;
        }

        public String getBestNums() {
            return bestNums;
        }

        public String getC_sign() {
            return c_sign;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getComment_num() {
            return comment_num;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public String getContent() {
            return content;
        }

        public String getCoupleNums() {
            return coupleNums;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDetailNums() {
            return detailNums;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getFace() {
            return face;
        }

        /**
         * Reads from, which is declared near the end of the class after the nested types; it still
         * starts as the empty string because instance field initializers run before the
         * constructor body wherever the declaration sits.
         */
        public String getFrom() {
            return from;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradePhoto() {
            return gradePhoto;
        }

        public String getGradeTitle() {
            return gradeTitle;
        }

        public String getHotel_id() {
            return hotel_id;
        }

        public String getIntro() {
            return intro;
        }

        public String getIs_business() {
            return is_business;
        }

        public String getIs_couple() {
            return is_couple;
        }

        public String getIs_guanzhu() {
            return is_guanzhu;
        }

        public String getIs_jing() {
            return is_jing;
        }

        public String getIs_master() {
            return is_master;
        }

        public String getIs_own() {
            return is_own;
        }

        public String getIs_question() {
            return is_question;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public String getReward_num() {
            return reward_num;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getShare_photo() {
            return share_photo;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShop_id() {
            return shop_id;
        }

        public List<ShopRewardsBean> getShop_rewards() {
            return shop_rewards;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public List<UserRewardsBean> getUser_rewards() {
            return user_rewards;
        }

        /**
         * Reads user_type_name, the other field declared after the nested types; HotItemsBean has
         * no field of this name.
         */
        public String getUser_type_name() {
            return user_type_name;
        }

        public String getWedding_date() {
            return wedding_date;
        }

        public String getZan_num() {
            return zan_num;
        }

        public List<ZansBean> getZans() {
            return zans;
        }

        public String getZhibo_id() {
            return zhibo_id;
        }

        /**
         * These three booleans default to false and change only through setClient, setLast and
         * setRecommend.
         */
        public boolean isClient() {
            return isClient;
        }

        public boolean isLast() {
            return isLast;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setAnswerFace(String answerFace) {
            this.answerFace = answerFace;
        }

        public void setAnswerNickname(String answerNickname) {
            this.answerNickname = answerNickname;
        }

        public void setAnswerNums(String answerNums) {
            this.answerNums = answerNums;
        }

        public void setAnswerZhiboid(String answerZhiboid) {
            this.answerZhiboid = answerZhiboid;
        }

        public void setAnswerZhiborole(String answerZhiborole) {
            this.answerZhiborole = answerZhiborole;
        }

        public void setAnswerfrom(String answerfrom) {
            this.answerfrom = answerfrom;
        }

        public void setBestNums(String bestNums) {
            this.bestNums = bestNums;
        }

        public void setC_sign(String c_sign) {
            this.c_sign = c_sign;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        /**
         * The parameter is named client but writes isClient; renaming either the field or this
         * setter changes the property name that name-based tools would see.
         */
        public void setClient(boolean client) {
            isClient = client;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoupleNums(String coupleNums) {
            this.coupleNums = coupleNums;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDetailNums(String detailNums) {
            this.detailNums = detailNums;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGradePhoto(String gradePhoto) {
            this.gradePhoto = gradePhoto;
        }

        public void setGradeTitle(String gradeTitle) {
            this.gradeTitle = gradeTitle;
        }

        public void setHotel_id(String hotel_id) {
            this.hotel_id = hotel_id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_business(String is_business) {
            this.is_business = is_business;
        }

        public void setIs_couple(String is_couple) {
            this.is_couple = is_couple;
        }

        public void setIs_guanzhu(String is_guanzhu) {
            this.is_guanzhu = is_guanzhu;
        }

        public void setIs_jing(String is_jing) {
            this.is_jing = is_jing;
        }

        public void setIs_master(String is_master) {
            this.is_master = is_master;
        }

        public void setIs_own(String is_own) {
            this.is_own = is_own;
        }

        public void setIs_question(String is_question) {
            this.is_question = is_question;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        /**
         * Writes isLast; nothing in this class sets it automatically, so an item counts as last
         * only when a caller says so.
         */
        public void setLast(boolean last) {
            isLast = last;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * Stores the given list reference directly; passing null returns the item to the same
         * no-photos state as a fresh item.
         */
        public void setPhoto(List<PhotoBean> photo) {
            this.photo = photo;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        /**
         * Writes isRecommend, the flag in the block marked for reply lists; it stays false until
         * set.
         */
        public void setRecommend(boolean recommend) {
            isRecommend = recommend;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setShare_photo(String share_photo) {
            this.share_photo = share_photo;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_rewards(List<ShopRewardsBean> shop_rewards) {
            this.shop_rewards = shop_rewards;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_rewards(List<UserRewardsBean> user_rewards) {
            this.user_rewards = user_rewards;
        }

        public void setUser_type_name(String user_type_name) {
            this.user_type_name = user_type_name;
        }

        public void setWedding_date(String wedding_date) {
            this.wedding_date = wedding_date;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public void setZans(List<ZansBean> zans) {
            this.zans = zans;
        }

        public void setZhibo_id(String zhibo_id) {
            this.zhibo_id = zhibo_id;
        }

        /**
         * One image of a detail item. Unlike the other nested beans, its string fields have no
         * initializer and start null, and width and height are ints starting at 0. A caller
         * computing an aspect ratio must guard height: width / height with height 0 throws
         * ArithmeticException, and 800 / 600 in int arithmetic gives 1, so cast to float or double
         * first.
         */
        public static class PhotoBean extends BaseBean {

            private String id;
            private String path;
            private String small_path;
            private int width;
            private int height;
            private String detail_id;

            /**
             * detail_id shares its name with the parent item's field; this class does not check
             * that the two match.
             */
            public String getDetail_id() {
                return detail_id;
            }

            public int getHeight() {
                return height;
            }

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            /**
             * small_path and path are independent strings; neither falls back to the other, so
             * either may be null while the other is set.
             */
            public String getSmall_path() {
                return small_path;
            }

            public int getWidth() {
                return width;
            }

            public void setDetail_id(String detail_id) {
                this.detail_id = detail_id;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setSmall_path(String small_path) {
                this.small_path = small_path;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        /**
         * One zan entry on a detail item. Fields cat_id, is_zy and shop_link are declared after
         * the methods, which is legal Java; their empty-string initializers still run when the
         * object is built, so getCat_id returns empty rather than null by default.
         */
        public static class ZansBean extends BaseBean {

            private String zhibo_id = "";
            private String nickname = "";
            private String type = "";
            private String from = "";
            private String shop_id = "";
            private String hotel_id = "";

            public String getCat_id() {
                return cat_id;
            }

            public String getFrom() {
                return from;
            }

            public String getHotel_id() {
                return hotel_id;
            }

            /**
             * Reads is_zy, a string flag; this class gives no meaning to any of its values.
             */
            public String getIs_zy() {
                return is_zy;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_link() {
                return shop_link;
            }

            public String getType() {
                return type;
            }

            public String getZhibo_id() {
                return zhibo_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setHotel_id(String hotel_id) {
                this.hotel_id = hotel_id;
            }

            public void setIs_zy(String is_zy) {
                this.is_zy = is_zy;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setShop_link(String shop_link) {
                this.shop_link = shop_link;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setZhibo_id(String zhibo_id) {
                this.zhibo_id = zhibo_id;
            }

            private String cat_id = "";
            private String is_zy = "";
            private String shop_link = "";
        }

        /**
         * One comment. Its fields form two parallel groups: one holds zhibo_id, nickname, from,
         * is_zy, shop_link, hotel_id, shop_id, cat_id and type, and the other holds the same kinds
         * of values under repaied, repied or replied prefixes. Nothing in this class links the
         * second group to is_reply; both groups are set independently, and every field starts
         * empty.
         */
        public static class CommentsBean extends BaseBean {

            private String comment = "";
            private String comment_id = "";
            private String zhibo_id = "";
            private String member_id = "";
            private String detail_id = "";
            private String nickname = "";
            private String from = "";
            private String is_zy = "";
            private String shop_link = "";
            private String hotel_id = "";
            private String shop_id = "";
            private String cat_id = "";
            /**
             * is_reply is a string like the other flags, so a check must compare text; the empty
             * default matches no non-empty value a caller might test for.
             */
            private String is_reply = "";
            /**
             * The prefixes differ in spelling (repaied, repied, replied), and the accessors copy
             * each spelling exactly, so a search for one spelling misses the others.
             */
            private String repaiedzhibo_id = "";
            private String repied_nickname = "";
            private String repaied_shop_id = "";
            private String replied_is_zy = "";
            private String replied_shop_link = "";
            private String repaiedfrom = "";
            private String repaied_hotel_id = "";
            private String repaied_cat_id = "";
            private String type = "";
            private String repaiedtype = "";

            public String getCat_id() {
                return cat_id;
            }

            public String getComment() {
                return comment;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getDetail_id() {
                return detail_id;
            }

            public String getFrom() {
                return from;
            }

            public String getHotel_id() {
                return hotel_id;
            }

            public String getIs_reply() {
                return is_reply;
            }

            public String getIs_zy() {
                return is_zy;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRepaied_cat_id() {
                return repaied_cat_id;
            }

            public String getRepaied_hotel_id() {
                return repaied_hotel_id;
            }

            public String getRepaied_shop_id() {
                return repaied_shop_id;
            }

            public String getRepaiedfrom() {
                return repaiedfrom;
            }

            public String getRepaiedtype() {
                return repaiedtype;
            }

            public String getRepaiedzhibo_id() {
                return repaiedzhibo_id;
            }

            /**
             * The getter keeps the field's repied spelling; callers must use getRepied_nickname,
             * not a replied or repaied form.
             */
            public String getRepied_nickname() {
                return repied_nickname;
            }

            /**
             * replied_is_zy and replied_shop_link use the replied spelling, unlike the
             * repaied-prefixed fields above.
             */
            public String getReplied_is_zy() {
                return replied_is_zy;
            }

            public String getReplied_shop_link() {
                return replied_shop_link;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_link() {
                return shop_link;
            }

            public String getType() {
                return type;
            }

            public String getZhibo_id() {
                return zhibo_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public void setDetail_id(String detail_id) {
                this.detail_id = detail_id;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setHotel_id(String hotel_id) {
                this.hotel_id = hotel_id;
            }

            public void setIs_reply(String is_reply) {
                this.is_reply = is_reply;
            }

            public void setIs_zy(String is_zy) {
                this.is_zy = is_zy;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRepaied_cat_id(String repaied_cat_id) {
                this.repaied_cat_id = repaied_cat_id;
            }

            public void setRepaied_hotel_id(String repaied_hotel_id) {
                this.repaied_hotel_id = repaied_hotel_id;
            }

            public void setRepaied_shop_id(String repaied_shop_id) {
                this.repaied_shop_id = repaied_shop_id;
            }

            public void setRepaiedfrom(String repaiedfrom) {
                this.repaiedfrom = repaiedfrom;
            }

            public void setRepaiedtype(String repaiedtype) {
                this.repaiedtype = repaiedtype;
            }

            public void setRepaiedzhibo_id(String repaiedzhibo_id) {
                this.repaiedzhibo_id = repaiedzhibo_id;
            }

            public void setRepied_nickname(String repied_nickname) {
                this.repied_nickname = repied_nickname;
            }

            public void setReplied_is_zy(String replied_is_zy) {
                this.replied_is_zy = replied_is_zy;
            }

            public void setReplied_shop_link(String replied_shop_link) {
                this.replied_shop_link = replied_shop_link;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setShop_link(String shop_link) {
                this.shop_link = shop_link;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setZhibo_id(String zhibo_id) {
                this.zhibo_id = zhibo_id;
            }
        }

        /**
         * One user reward entry: three strings with empty defaults and no list or numeric fields.
         */
        public static class UserRewardsBean extends BaseBean {

            private String zhibo_id = "";
            private String nickname = "";
            private String type = "";

            public String getNickname() {
                return nickname;
            }

            public String getType() {
                return type;
            }

            public String getZhibo_id() {
                return zhibo_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setZhibo_id(String zhibo_id) {
                this.zhibo_id = zhibo_id;
            }
        }

        /**
         * user_type_name and from belong to RetDetailItemsBean, not to the nested class above
         * them, since they sit outside UserRewardsBean's closing brace.
         */
        private String user_type_name = "";
        private String from = "";

        /**
         * One shop reward entry: type, icon, id and cat_id, all strings defaulting to empty, with
         * no nested lists.
         */
        public static class ShopRewardsBean extends BaseBean {

            private String type = "";
            private String icon = "";
            private String id = "";
            private String cat_id = "";

            public String getCat_id() {
                return cat_id;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * A hot item, declared directly inside LiveShowItemEntity rather than inside
     * RetDetailItemsBean. It repeats several detail-item field names (nick_name, face, intro,
     * grade, detailNums, coupleNums, zhibo_id, member_id, is_guanzhu, type, from, gradePhoto) but
     * shares no type with it, so code copying between the two must map each field by hand.
     */
    public static class HotItemsBean extends BaseBean {
        private String nick_name = "";
        private String face = "";
        private String intro = "";
        private String grade = "";
        private String detailNums = "";
        private String coupleNums = "";
        private String zhibo_id = "";
        private String member_id = "";
        private String is_guanzhu = "";
        private String type = "";
        private String from = "";
        private String gradePhoto = "";

        public String getCoupleNums() {
            return coupleNums;
        }

        public String getDetailNums() {
            return detailNums;
        }

        public String getFace() {
            return face;
        }

        public String getFrom() {
            return from;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradePhoto() {
            return gradePhoto;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * is_guanzhu is a string here as in RetDetailItemsBean, and both default to empty.
         */
        public String getIs_guanzhu() {
            return is_guanzhu;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getType() {
            return type;
        }

        /**
         * zhibo_id here and member_id above are plain strings; nothing relates them to the
         * same-named fields of detail items.
         */
        public String getZhibo_id() {
            return zhibo_id;
        }

        public void setCoupleNums(String coupleNums) {
            this.coupleNums = coupleNums;
        }

        public void setDetailNums(String detailNums) {
            this.detailNums = detailNums;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGradePhoto(String gradePhoto) {
            this.gradePhoto = gradePhoto;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIs_guanzhu(String is_guanzhu) {
            this.is_guanzhu = is_guanzhu;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setZhibo_id(String zhibo_id) {
            this.zhibo_id = zhibo_id;
        }
    }
}
