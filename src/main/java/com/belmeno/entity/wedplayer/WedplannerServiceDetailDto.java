/*
 * Names one group of WedplannerServiceDto key and value items; WedplannerDto and
 * WedplannerWorksDto hold lists of these as their grouped service overview.
 */
package com.belmeno.entity.wedplayer;

import java.util.List;

/**
 * 婚礼人基础服务详情对象
 */

public class WedplannerServiceDetailDto {
    // /serviceList 同WedplannerServiceDto
    private List<WedplannerServiceDto> serviceList;
    // /groupName 组名
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<WedplannerServiceDto> getServiceList() {
        return serviceList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setServiceList(List<WedplannerServiceDto> serviceList) {
        this.serviceList = serviceList;
    }
}
