/*
 * Holds the question block of the home data: an AdsBean photo, a question_count and a list of
 * LiveShowDetailsBean questions. Unlike the int count in HomeNewPeopleNoteEntity, question_count
 * is a String, so callers have to parse it before doing any arithmetic.
 */
package com.belmeno.entity.home;

import com.belmeno.entity.AdsBean;
import com.belmeno.entity.LiveShowDetailsBean;

import app.bean.BaseBean;

import java.util.List;

public class HomeQuestionEntity extends BaseBean {
	private AdsBean photo;
	private String question_count;
	private List<LiveShowDetailsBean> questions;

	public AdsBean getPhoto() {
		return photo;
	}

	public String getQuestion_count() {
		return question_count;
	}

	public List<LiveShowDetailsBean> getQuestions() {
		return questions;
	}

	public void setPhoto(AdsBean photo) {
		this.photo = photo;
	}

	public void setQuestion_count(String question_count) {
		this.question_count = question_count;
	}

	public void setQuestions(List<LiveShowDetailsBean> questions) {
		this.questions = questions;
	}
}
