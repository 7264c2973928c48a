/*
 * Wraps a list of HomeTopicEntity entries; the list is stored and returned by reference and is
 * null until setTopics runs.
 */
package com.belmeno.entity.hotel;

import app.bean.BaseBean;

import java.util.List;

/**
 * 首页topic列表实体类
 */
public class HomeTopicListEntity extends BaseBean {

    private List<HomeTopicEntity> topics;

    public List<HomeTopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<HomeTopicEntity> topics) {
        this.topics = topics;
    }
}
