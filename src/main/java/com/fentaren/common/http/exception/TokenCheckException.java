/*
 * Unchecked exception that carries the server's BaseEntity response and uses its message; a null
 * entity throws NullPointerException in the constructor.
 */
package com.fentaren.common.http.exception;

import com.fentaren.common.http.BaseEntity;

/**
 * 服务器返回token过期或无效(code 2001)时的异常, 带回服务器的应答
 */
public class TokenCheckException extends RuntimeException {

    private final BaseEntity entity;

    public TokenCheckException(BaseEntity entity) {
        super(entity.getMessage());
        this.entity = entity;
    }

    public BaseEntity getEntity() {
        return entity;
    }
}
