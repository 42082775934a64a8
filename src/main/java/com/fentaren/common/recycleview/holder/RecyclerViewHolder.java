/*
 * Wraps an inflated item view in a RecyclerView holder that builds one ViewHolderHelper for that
 * view when constructed, so adapters reach child views through getHelper.
 */
package com.fentaren.common.recycleview.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.common.adapter.ViewHolderHelper;

/**
 * RecyclerView holder whose views are reached through a ViewHolderHelper.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final ViewHolderHelper helper;

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        helper = ViewHolderHelper.create(itemView);
    }

    /**
     * Inflates layoutId into a holder without attaching it to parent.
     */
    public static RecyclerViewHolder inflate(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Passing parent with attachToRoot false applies the layout's params for that parent but
        // leaves adding the view to the RecyclerView itself.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public ViewHolderHelper getHelper() {
        return helper;
    }
}
