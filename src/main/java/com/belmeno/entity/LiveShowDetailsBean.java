package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

/**
 * Extends BaseBean and adds only fields and their accessors. No constructor is declared, so the
 * default one leaves each field at the initial value given in its declaration.
 */
public class LiveShowDetailsBean extends BaseBean {

    /**
     * Counters such as reward_num, zan_num and comment_num are kept as strings, so a caller doing
     * arithmetic must parse them and handle "" as the unset value.
     */
    private String topic_name = "";
    private String is_jing = "";
    private String is_gz = "";
    private String is_zan = "";
    private String is_reward = "";
    private String content = "";
    private String reward_num = "";
    private String zan_num = "";
    private String comment_num = "";
    private String agree_num = "";
    private String best_answer = "";
    private String browse_time = "";
    private  String type_id="";
    private String create_time="";
    private String type_name="";
    /**
     * Null until setUser is called, unlike rewards just below, so readers must check it.
     */
    private UserBaseBean user;
    /**
     * Created eagerly, so getRewards returns a usable object even if nothing was set; calling
     * setRewards with null would remove that guarantee.
     */
    private RewardsBean rewards=new RewardsBean();
    private NewReplyBean new_reply;
    private String is_feed="";
    /**
     * Has the same type as this class, so a detail can nest a further detail here. Each level has
     * its own perfect_answer, answers and best_answers, and nothing limits the depth.
     */
    private LiveShowDetailsBean perfect_answer;
    private JumpBean jump;
    private ShareBean share;
    /**
     * A plain flag that defaults to false; the accessors are isPerfect and setPerfect, so bean
     * tools see the property as perfect.
     */
    private boolean isPerfect = false;
    private String detail_id="";
    private String is_question="";
    /**
     * reply_count and favorite_count are separate from reply_num and comment_num; each has its own
     * accessors and none is computed from another.
     */
    private String reply_count = "";
    private String favorite_count ="";
    private String comment_id = "";
    /**
     * Unlike the other string fields, defaults to "0" rather than "", so an unset seek still reads
     * as a numeric string.
     */
    private String seek = "0";
    private String title="";
    private String reply_num="";

    public String getIs_question() {
        return is_question;
    }

    public void setIs_question(String is_question) {
        this.is_question = is_question;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeek() {
        return seek;
    }

    public void setSeek(String seek) {
        this.seek = seek;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public boolean isPerfect() {
        return isPerfect;
    }

    public void setPerfect(boolean perfect) {
        isPerfect = perfect;
    }

      /**
       * Field declarations are spread between accessors throughout the class; no initializer
       * depends on another, so their placement does not matter.
       */
      private  String is_favorite="";
       private List<CommentsBean> comments;
       private String floor="";
       public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Lists of this same class that, like comments, stay null until set, so callers iterating them
     * must check for null first.
     */
    private List<LiveShowDetailsBean> answers;
    private List<LiveShowDetailsBean> best_answers;

    public List<LiveShowDetailsBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<LiveShowDetailsBean> answers) {
        this.answers = answers;
    }

    public List<LiveShowDetailsBean> getBest_answers() {
        return best_answers;
    }

    public void setBest_answers(List<LiveShowDetailsBean> best_answers) {
        this.best_answers = best_answers;
    }

    public LiveShowDetailsBean getPerfect_answer() {
        return perfect_answer;
    }

    public void setPerfect_answer(LiveShowDetailsBean perfect_answer) {
        this.perfect_answer = perfect_answer;
    }

    public String getIs_feed() {
        return is_feed;
    }

    public void setIs_feed(String is_feed) {
        this.is_feed = is_feed;
    }

    public NewReplyBean getNew_reply() {
        return new_reply;
    }

    public void setNew_reply(NewReplyBean new_reply) {
        this.new_reply = new_reply;
    }

    public RewardsBean getRewards() {
        return rewards;
    }

    public void setRewards(RewardsBean rewards) {
        this.rewards = rewards;
    }

    /**
     * Both lists stay null until set; zans reuses UserBaseBean, the same type as user.
     */
    private List<PhotosBean> photos;
    private List<UserBaseBean> zans;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    private List<LabelBean> labels;
    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getIs_jing() {
        return is_jing;
    }

    public void setIs_jing(String is_jing) {
        this.is_jing = is_jing;
    }

    public String getIs_gz() {
        return is_gz;
    }

    public void setIs_gz(String is_gz) {
        this.is_gz = is_gz;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public String getBest_answer() {
        return best_answer;
    }

    public void setBest_answer(String best_answer) {
        this.best_answer = best_answer;
    }

    public String getBrowse_time() {
        return browse_time;
    }

    public void setBrowse_time(String browse_time) {
        this.browse_time = browse_time;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    public List<UserBaseBean> getZans() {
        return zans;
    }

    public void setZans(List<UserBaseBean> zans) {
        this.zans = zans;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    /**
     * Returns the topics field declared at the end of the class. Its element type is the nested
     * TopicsBean of LiveShowMainHomeHeaderEntity, so this bean depends on that class.
     */
    public List<LiveShowMainHomeHeaderEntity.TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<LiveShowMainHomeHeaderEntity.TopicsBean> topics) {
        this.topics = topics;
    }
    /**
     * The single video and the taggeds list below share VideoBean, so one item type serves both.
     */
    private   VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Returns null until setTaggeds is called.
     */
    public List<VideoBean> getTaggeds() {
        return taggeds;
    }

    public void setTaggeds(List<VideoBean> taggeds) {
        this.taggeds = taggeds;
    }
    /**
     * Declared after their accessors, and both default to null.
     */
    private  List<VideoBean> taggeds;
    private List<LiveShowMainHomeHeaderEntity.TopicsBean> topics;

}
