/*
 * Extends BaseBean with an int total_count and a list of McenterCommentEntity items, each holding
 * an event, a detail and an answer of type McenterUserEntity. Both item types are non-static inner
 * classes, so every instance is tied to an enclosing McenterCommentListEntity.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class McenterCommentListEntity extends BaseBean {
    /**
     * An int defaulting to 0, whereas several sibling beans keep total_count as a string.
     */
    private int total_count = 0;
    private List<McenterCommentEntity> list;
    public int getTotal_count() {
        return total_count;
    }
    public List<McenterCommentEntity> getList() {
        return list;
    }
    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
    public void setList(List<McenterCommentEntity> list) {
        this.list = list;
    }

    /**
     * Being an inner class, it is created from an existing list object, as in list.new
     * McenterCommentEntity(). The event and detail fields share the type
     * LiveShowNotifyEntity.Messages but are separate fields, and both start as null.
     */
    public class McenterCommentEntity extends BaseBean{
        private LiveShowNotifyEntity.Messages event;
        private LiveShowNotifyEntity.Messages detail;
        private McenterUserEntity answer;
        public LiveShowNotifyEntity.Messages getDetail() {
            return detail;
        }
        public LiveShowNotifyEntity.Messages getEvent() {
            return event;
        }
        public McenterUserEntity getAnswer() {
            return answer;
        }
        public void setDetail(LiveShowNotifyEntity.Messages detail) {
            this.detail = detail;
        }
        public void setEvent(LiveShowNotifyEntity.Messages event) {
            this.event = event;
        }
        public void setAnswer(McenterUserEntity answer) {
            this.answer = answer;
        }
    }

    public class McenterUserEntity extends BaseBean{
        private UserBaseBean user;//回复的用户
        private UserBaseBean repied_user;//被回复的用户
        private String content;//回复的内容
        public UserBaseBean getUser() {
            return user;
        }
        public UserBaseBean getRepied_user() {
            return repied_user;
        }
        public String getContent() {
            return content;
        }
        public void setUser(UserBaseBean user) {
            this.user = user;
        }
        public void setRepied_user(UserBaseBean repied_user) {
            this.repied_user = repied_user;
        }
        public void setContent(String content) {
            this.content = content;
        }

    }
}
