/*
 * Read-only holder for the domain config: three fields with getters and no setters or logic, so
 * any of them may be null when absent.
 */
package com.fentaren.tips.android.entity;

import com.fentaren.common.entity.DomainConfig;

import java.util.List;

/**
 * 域名下发配置: 下次请求配置的地址列表、更新时间和域名列表
 */
public class DomainData {
    private List<String> requestUrl;
    private String updateTime;
    private List<DomainConfig> domains;

    public List<String> getRequestUrl() {
        return requestUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<DomainConfig> getDomains() {
        return domains;
    }
}
