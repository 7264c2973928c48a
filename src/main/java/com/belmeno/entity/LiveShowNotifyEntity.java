/*
 * Holds a page of notifications: total_count, a list of Messages, and a separate list of
 * LiveNotifyInterlocution.Questions held in message_qusetion. Each Messages entry carries string
 * ids and is_* strings, plus optional nested objects: a UserBaseBean, a PhotosBean, a Comment, a
 * Source and a Detail. Comment, Source and Detail are small holders of ids, content and is_*
 * strings; Comment and Source also carry their own UserBaseBean. The outer class and all four
 * nested classes extend BaseBean.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class LiveShowNotifyEntity extends BaseBean {

    private String total_count = "";

    /**
     * messages has no default, so check it for null before iterating; an empty page and an unset
     * one look different.
     */
    private List<Messages> messages;
    /**
     * This list holds Questions from LiveNotifyInterlocution, a different element type from
     * Messages, so the two lists are read and iterated separately.
     */
    private List<LiveNotifyInterlocution.Questions> message_qusetion;

    public List<LiveNotifyInterlocution.Questions> getMessage_qusetion() {
        return message_qusetion;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setMessage_qusetion(List<LiveNotifyInterlocution.Questions> message_qusetion) {
        this.message_qusetion = message_qusetion;
    }

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public static class Messages extends BaseBean {
        /**
         * Most Strings in Messages default to "", so their getters return "" until set. title,
         * content and is_question are the exceptions.
         */
        private String msg_id = "";
        private String item_id = "";
        private String type = "";
        private String msg = "";
        /**
         * title and content have no "" default and stay null until set; compare them with null
         * before calling methods on them.
         */
        private String title;
        private String content;
        private String rewardid = "";
        private String is_reply = "";
        private String cid = "";
        private String dateline = "";
        /**
         * detail_id also exists inside the nested Source and Detail objects. Each copy is stored
         * separately, so setting one never updates the others.
         */
        private String detail_id = "";

        /**
         * user, photo, comment, source and detail all default to null; any of them may be absent
         * on a given message.
         */
        private UserBaseBean user;

        private PhotosBean photo;

        private Comment comment;
        /**
         * is_question defaults to null here, while Detail.is_question defaults to "". The same
         * name therefore reads differently at the two levels when it was never set.
         */
        private String is_question;

        private Source source;

        private Detail detail;
        /**
         * seek is the only numeric field in Messages; the explicit 0 matches Java's default for
         * int.
         */
        private int seek = 0;

        public String getCid() {
            return cid;
        }

        public Comment getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public Detail getDetail() {
            return detail;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getIs_question() {
            return is_question;
        }

        public String getIs_reply() {
            return is_reply;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public PhotosBean getPhoto() {
            return photo;
        }

        public String getRewardid() {
            return rewardid;
        }

        public int getSeek() {
            return seek;
        }

        public Source getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public void setIs_question(String is_question) {
            this.is_question = is_question;
        }

        public void setIs_reply(String is_reply) {
            this.is_reply = is_reply;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setPhoto(PhotosBean photo) {
            this.photo = photo;
        }

        public void setRewardid(String rewardid) {
            this.rewardid = rewardid;
        }

        public void setSeek(int seek) {
            this.seek = seek;
        }

        public void setSource(Source source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }

    /**
     * comment_id and content default to "", while user stays null until setUser runs.
     */
    public static class Comment extends BaseBean {
        private String comment_id = "";
        private String content = "";
        private UserBaseBean user;

        public String getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }
    }

    /**
     * Holds its own content, detail_id, comment_id and is_reply, distinct from the same-named
     * fields on Messages, plus zhibo_id and is_best. All of these default to "", while user
     * defaults to null.
     */
    public static class Source extends BaseBean {
        private String content = "";
        private String detail_id = "";
        private String comment_id = "";
        private String is_reply = "";
        private String zhibo_id = "";
        private String is_best = "";
        private UserBaseBean user;

        public String getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getIs_best() {
            return is_best;
        }

        public String getIs_reply() {
            return is_reply;
        }

        public UserBaseBean getUser() {
            return user;
        }

        public String getZhibo_id() {
            return zhibo_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public void setIs_best(String is_best) {
            this.is_best = is_best;
        }

        public void setIs_reply(String is_reply) {
            this.is_reply = is_reply;
        }

        public void setUser(UserBaseBean user) {
            this.user = user;
        }

        public void setZhibo_id(String zhibo_id) {
            this.zhibo_id = zhibo_id;
        }
    }

    /**
     * Holds detail_id, content and is_question, all defaulting to "", so none of its getters
     * returns null unless a setter stored null.
     */
    public static class Detail extends BaseBean {
        private String detail_id = "";
        private String content = "";
        private String is_question = "";

        public String getContent() {
            return content;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getIs_question() {
            return is_question;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public void setIs_question(String is_question) {
            this.is_question = is_question;
        }
    }
}
