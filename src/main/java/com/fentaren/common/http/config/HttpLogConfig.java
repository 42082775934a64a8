/*
 * Immutable settings for the debug body logger: the log tag and the most response bytes peeked per
 * response. create() is the only way to get one, with HttpParams.TAG and a 4096-byte cap.
 */
package com.fentaren.common.http.config;

import com.fentaren.common.http.HttpParams;

/**
 * 调试模式下请求日志的配置: 日志标签和输出的应答内容最大长度
 */
public class HttpLogConfig {

    private final String tag;

    private final long maxBodyLength;

    private HttpLogConfig(String tag, long maxBodyLength) {
        this.tag = tag;
        this.maxBodyLength = maxBodyLength;
    }

    public static HttpLogConfig create() {
        return new HttpLogConfig(HttpParams.TAG, 4096);
    }

    public String getTag() {
        return tag;
    }

    public long getMaxBodyLength() {
        return maxBodyLength;
    }
}
