package com.fentaren.common.entity;

import java.util.List;

/**
 * 按日期分组的比赛分页; preLink/nextLink 是前后一页的路径, 没有时为空
 */
public class MatchPage {

    private int pageNumber;
    private int totalPages;
    private int totalRecords;
    private String preLink;
    private String nextLink;
    private List<MatchGroup> datas;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public String getPreLink() {
        return preLink;
    }

    public String getNextLink() {
        return nextLink;
    }

    public List<MatchGroup> getDatas() {
        return datas;
    }

    public boolean hasNextPage() {
        return pageNumber < totalPages;
    }

    public boolean isEmpty() {
        return datas == null || datas.isEmpty();
    }
}
