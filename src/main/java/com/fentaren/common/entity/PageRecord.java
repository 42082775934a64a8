/*
 * Wraps one page of a list response: record and page totals, page size, current page number and
 * the page's data of type T, with alternate keys so two paging formats parse into the same fields.
 * hasNextPage compares the total pages with the current page, and the two static factories build a
 * first-page record from a record count.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 分页信息
 */

public class PageRecord<T> {
    /**
     * 默认分页大小
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Page numbers start at 1, so the factories set the first page to 1, not 0.
     */
    public static final int PAGE_START = 1;

    @SerializedName(value = "total", alternate = "totalRecords")
    private int totalRecords;
    @SerializedName(value = "totalPage", alternate = "totalPages")
    private int totalPages;
    @SerializedName(value = "pageSize", alternate = "pageCount")
    private int pageSize;
    @SerializedName(value = "currentPage", alternate = "pageNumber")
    private int pageNumber;

    @SerializedName(value = "datas", alternate = "list")
    private T datas;

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    /**
     * 是否总页数大于页码数
     */
    public boolean hasNextPage() {
        // True while the current page is below the total: 3 pages at page 2 gives true, at page 3
        // gives false, and with 0 pages it is false.
        return totalPages > pageNumber;
    }


    @Override
    public String toString() {
        return "PageRecord{" +
                "totalRecords=" + totalRecords +
                ", totalPages=" + totalPages +
                ", pageSize=" + pageSize +
                ", pageNumber=" + pageNumber +
                ", datas=" + datas +
                '}';
    }

    /**
     * Rounds the page count up: 45 records give 45 / 20 = 2, plus 1 for the remainder 5, so 3
     * pages; 40 give exactly 2, and 0 give 0. pageSize stays 0 and datas stays null.
     */
    public static PageRecord getPageRecord(int totalRecord) {
        PageRecord pageRecord = new PageRecord();
        pageRecord.setTotalRecords(totalRecord);
        pageRecord.setPageNumber(PAGE_START);
        pageRecord.setTotalPages(totalRecord / PAGE_SIZE + (totalRecord % PAGE_SIZE == 0 ? 0 : 1));
        return pageRecord;
    }

    /**
     * Same rounding with the given size; pageSize must not be 0, or the division throws
     * ArithmeticException. The size is used only for the count and is not stored.
     */
    public static PageRecord getPageRecord(int totalRecord, int pageSize) {
        PageRecord pageRecord = new PageRecord();
        pageRecord.setTotalRecords(totalRecord);
        pageRecord.setPageNumber(PAGE_START);
        pageRecord.setTotalPages(totalRecord / pageSize + (totalRecord % pageSize == 0 ? 0 : 1));
        return pageRecord;
    }


}
