/*
 * Holds a list of hot search keywords as plain strings behind one getter and setter; the list
 * starts null until set.
 */
package com.belmeno.entity;

import app.bean.BaseBean;

import java.util.List;

public class DirectGalleryHotSearchBean extends BaseBean {
    // 返回受欢迎的搜索
    private List<String> hotkey_list;

    public List<String> getHotkey_list() {
        return hotkey_list;
    }

    public void setHotkey_list(List<String> hotkey_list) {
        this.hotkey_list = hotkey_list;
    }
}
