/*
 * One service entry as a key string and a value string, with no type or unit attached; lists of
 * these appear flat on a profile or work, and grouped inside WedplannerServiceDetailDto.
 */
package com.belmeno.entity.wedplayer;

/**
 * 婚礼人基础服务项
 */
public class WedplannerServiceDto {

    // /entryKey 参数key
    private String entryKey;
    // /entryValue 参数值
    private String entryValue;

    public String getEntryKey() {
        return entryKey;
    }

    public String getEntryValue() {
        return entryValue;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    public void setEntryValue(String entryValue) {
        this.entryValue = entryValue;
    }
}
