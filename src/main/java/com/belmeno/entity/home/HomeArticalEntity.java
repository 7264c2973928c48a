/*
 * Describes one article entry with category id, channel, id, tag, title, link, a PhotosBean image,
 * a ShareBean payload and two counters. HomeEntity holds a list of these in article_block, and the
 * getters return the stored values as given.
 */
package com.belmeno.entity.home;

import com.belmeno.entity.PhotosBean;
import com.belmeno.entity.ShareBean;

import app.bean.BaseBean;

public class HomeArticalEntity extends BaseBean {
	private String catId;
	private String from_channel;
	private String id;
	/**
	 * Link starts as an empty string, so getLink returns "" rather than null unless a null is
	 * stored explicitly.
	 */
	private String link="";
	private PhotosBean photo;
	private ShareBean share;
	private String tag;
	private String title;
    /**
     * Both counters are plain ints that default to 0, and the setters store any value without
     * range checks.
     */
    private int view_num;
	private int zan_num;

	public String getCatId() {
		return this.catId;
	}

	public String getFrom_channel() {
		return this.from_channel;
	}

	public String getId() {
		return this.id;
	}

	public String getLink() {
		return this.link;
	}

	public PhotosBean getPhoto() {
		return this.photo;
	}

	public ShareBean getShare() {
		return this.share;
	}

	public String getTag() {
		return this.tag;
	}

	public String getTitle() {
		return this.title;
	}

	public int getView_num() {
		return this.view_num;
	}

	public int getZan_num() {
		return this.zan_num;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setFrom_channel(String from_channel) {
		this.from_channel = from_channel;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPhoto(PhotosBean photo) {
		this.photo = photo;
	}

	public void setShare(ShareBean share) {
		this.share = share;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}

	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}
}
