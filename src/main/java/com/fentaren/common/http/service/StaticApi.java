package com.fentaren.common.http.service;

/**
 * 公共接口服务, 由 HttpManager 创建
 */
public interface StaticApi {
}
