package com.fentaren.common.abslistview.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.common.adapter.ViewHolderHelper;

/**
 * Kept in a list row's tag so a recycled row reuses its ViewHolderHelper.
 */
public class TagHolder {

    private final ViewHolderHelper helper;

    private TagHolder(View convertView) {
        helper = ViewHolderHelper.create(convertView);
        convertView.setTag(this);
    }

    /**
     * The holder of convertView, or of a row newly inflated from layoutId when convertView is null
     * or carries no TagHolder.
     */
    public static TagHolder get(Context context, View convertView, ViewGroup parent, @LayoutRes int layoutId) {
        if (convertView != null && convertView.getTag() instanceof TagHolder) {
            return (TagHolder) convertView.getTag();
        }
        return new TagHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public ViewHolderHelper getHelper() {
        return helper;
    }
}
