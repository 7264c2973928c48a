/*
 * Gathers the blocks of one home payload into a single bean: several AdsBean lists and single ads,
 * plus article, case, headline, news, product and topic lists, and two nested block objects for
 * notes and questions. It reuses row types nested in other entities, such as
 * DirectCaseListEntity.CasesBean and ShopProductsEntity.ProductsBean. The getters and setters only
 * store and return references, so any block absent from the data stays null and must be checked
 * before use.
 */
package com.belmeno.entity.home;

import com.belmeno.entity.AdsBean;
import com.belmeno.entity.DirectCaseListEntity;
import com.belmeno.entity.HeadlinesBean;
import com.belmeno.entity.LiveShowMainHomeHeaderEntity;
import com.belmeno.entity.ShopProductsEntity;

import app.bean.BaseBean;

import java.util.List;

public class HomeEntity extends BaseBean {

	/**
	 * popup_adv and couponAdv each hold a single AdsBean, while the other ad fields hold lists of
	 * AdsBean.
	 */
	private AdsBean popup_adv;
	private List<AdsBean> activityAdvs;
	private List<AdsBean> advs;
	private List<AdsBean> banners;
	private List<AdsBean> timeLimitAdvs;
	private List<AdsBean> toolAdvs;
	/**
	 * The setter for this list takes a parameter named article_list but stores it in
	 * article_block, the field name that any field-based mapper would use.
	 */
	private List<HomeArticalEntity> article_block;
	private List<DirectCaseListEntity.CasesBean> cases;
	private List<HeadlinesBean> headlines;
	private List<HeadlinesBean> wedding_news;
	private List<ShopProductsEntity.ProductsBean> products;
	private List<LiveShowMainHomeHeaderEntity.TopicsBean> topic_block;
	/**
	 * shuo_block and question_block are nested beans that carry their own counts and item lists,
	 * unlike the plain lists above.
	 */
	private HomeNewPeopleNoteEntity shuo_block;
	private HomeQuestionEntity question_block;
	/**
	 * icons is another AdsBean list, kept apart from banners and advs so each group can be read on
	 * its own.
	 */
	private List<AdsBean> icons;
	/**
	 * total_cases is stored independently of cases, so it can report a larger total than the list
	 * holds, for example 120 with 6 entries.
	 */
	private int total_cases;
	private AdsBean couponAdv;
	
	public AdsBean getCouponAdv() {
		return couponAdv;
	}

	public void setCouponAdv(AdsBean couponAdv) {
		this.couponAdv = couponAdv;
	}

	public List<AdsBean> getActivityAdvs() {
		return activityAdvs;
	}

	public void setActivityAdvs(List<AdsBean> activityAdvs) {
		this.activityAdvs = activityAdvs;
	}

	public List<AdsBean> getAdvs() {
		return advs;
	}

	public void setAdvs(List<AdsBean> advs) {
		this.advs = advs;
	}

	public List<AdsBean> getBanners() {
		return banners;
	}

	public void setBanners(List<AdsBean> banners) {
		this.banners = banners;
	}

	public List<AdsBean> getTimeLimitAdvs() {
		return timeLimitAdvs;
	}

	public void setTimeLimitAdvs(List<AdsBean> timeLimitAdvs) {
		this.timeLimitAdvs = timeLimitAdvs;
	}

	public List<AdsBean> getToolAdvs() {
		return toolAdvs;
	}

	public void setToolAdvs(List<AdsBean> toolAdvs) {
		this.toolAdvs = toolAdvs;
	}

	public List<HomeArticalEntity> getArticle_block() {
		return article_block;
	}

	public void setArticle_block(List<HomeArticalEntity> article_list) {
		this.article_block = article_list;
	}

	public List<DirectCaseListEntity.CasesBean> getCases() {
		return cases;
	}

	public void setCases(List<DirectCaseListEntity.CasesBean> cases) {
		this.cases = cases;
	}

	public List<HeadlinesBean> getHeadlines() {
		return headlines;
	}

	public void setHeadlines(List<HeadlinesBean> headlines) {
		this.headlines = headlines;
	}

	public List<HeadlinesBean> getWedding_news() {
		return wedding_news;
	}

	public void setWedding_news(List<HeadlinesBean> wedding_news) {
		this.wedding_news = wedding_news;
	}

	public List<ShopProductsEntity.ProductsBean> getProducts() {
		return products;
	}

	public void setProducts(List<ShopProductsEntity.ProductsBean> products) {
		this.products = products;
	}

	public List<LiveShowMainHomeHeaderEntity.TopicsBean> getTopic_block() {
		return topic_block;
	}

	public void setTopic_block(List<LiveShowMainHomeHeaderEntity.TopicsBean> topic_block) {
		this.topic_block = topic_block;
	}

	public HomeNewPeopleNoteEntity getShuo_block() {
		return shuo_block;
	}

	public void setShuo_block(HomeNewPeopleNoteEntity home_shuo) {
		this.shuo_block = home_shuo;
	}

	public HomeQuestionEntity getQuestion_block() {
		return question_block;
	}

	public void setQuestion_block(HomeQuestionEntity question_block) {
		this.question_block = question_block;
	}


	public List<AdsBean> getIcons() {
		return icons;
	}

	public void setIcons(List<AdsBean> icons) {
		this.icons = icons;
	}

	public void setTotal_cases(int total_cases) {
		this.total_cases = total_cases;
	}

	public int getTotal_cases() {
		return total_cases;
	}

	public AdsBean getPopup_adv() {
		return popup_adv;
	}

	public void setPopup_adv(AdsBean popup_adv) {
		this.popup_adv = popup_adv;
	}
}
