/*
 * A named group of discover-page entries: the group name and its DiscoverData list, read-only.
 */
package com.fentaren.common.entity;

import java.util.List;

/**
 * 发现页的一组服务
 */
public class DiscoverGroup {

    private String group;
    private List<DiscoverData> discoverDatas;

    public String getGroup() {
        return group;
    }

    public List<DiscoverData> getDiscoverDatas() {
        return discoverDatas;
    }
}
