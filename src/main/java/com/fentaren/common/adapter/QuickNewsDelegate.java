/*
 * Claims any list item that is a QuickNews instance, whatever its position, and leaves items of
 * other types to other delegates.
 */
package com.fentaren.common.adapter;

import com.fentaren.common.delegate.ItemViewDelegate;
import com.fentaren.common.entity.QuickNews;

/**
 * 快讯业务代理
 */
public class QuickNewsDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof QuickNews;
    }

    @Override
    public void convert(ViewHolderHelper helper, Object item, int position) {

    }
}
