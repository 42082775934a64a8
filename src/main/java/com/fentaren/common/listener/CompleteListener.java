package com.fentaren.common.listener;

/**
 * @Desc：操作完成回调
 */
public interface CompleteListener {
    /**
     * 操作完成回调
     */
    void onComplete();
}
