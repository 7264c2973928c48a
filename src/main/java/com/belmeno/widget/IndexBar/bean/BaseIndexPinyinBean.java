/*
 * Abstract row for an indexed list. It holds an index tag set from outside and makes subclasses
 * supply the text to index. By default every row asks for pinyin conversion and a suspension
 * header.
 */
package com.belmeno.widget.IndexBar.bean;

import com.belmeno.widget.IndexBar.ISuspensionInterface;

/**
 * Base of the rows shown beside the index bar. Each row carries the tag it is indexed under;
 * rows whose tag comes from the pinyin of getTarget() say so with isNeedToPinyin().
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    /**
     * The text whose pinyin gives the index tag.
     */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
