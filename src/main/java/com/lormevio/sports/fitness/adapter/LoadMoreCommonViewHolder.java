/*
 * Builds a view holder whose view shows a spinning MaterialProgressDrawable. It can wrap a view
 * that already exists or inflate its own layout inside a given parent.
 */
package com.lormevio.sports.fitness.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrorex.tryfits.common.widget.MaterialProgressDrawable;
import com.tryfits.fitness.R;

/**
 * 加载更多视图
 */

public class LoadMoreCommonViewHolder extends RecyclerView.ViewHolder
{
    public LoadMoreCommonViewHolder(View itemView)
    {
        super(itemView);
        ImageView progressView = itemView.findViewById(R.id.progressView);
        // The drawable is started as soon as the holder is built, and nothing here stops it.
        MaterialProgressDrawable progressDrawable = new MaterialProgressDrawable(progressView.getContext(), progressView);
        progressView.setImageDrawable(progressDrawable);
        progressDrawable.start();
    }

    public LoadMoreCommonViewHolder(ViewGroup parent)
    {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params but leaves attaching it to the RecyclerView.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_courseinfo_foot_layout, parent, false));
    }
}
