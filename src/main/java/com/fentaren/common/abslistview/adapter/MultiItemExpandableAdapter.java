/*
 * Backs an ExpandableListView with two parallel lists, groups and children, filled from a map in
 * its iteration order. Index i of groups always matches index i of children. Group rows are
 * inflated or reused through TagHolder with getGroupLayoutID and bound by convertGroup. Each child
 * row asks the delegate manager for the delegate matching the child and its position; that
 * delegate supplies the layout and binds the row. The context is captured from the first parent
 * passed to getGroupView or getChildView, so getContext is null before any row is drawn.
 */
package com.fentaren.common.abslistview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.fentaren.common.abslistview.holder.TagHolder;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.delegate.DelegateManager;
import com.fentaren.common.delegate.ItemViewDelegate;
import com.fentaren.common.delegate.ItemViewDelegateManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ExpandableListView adapter over groups (the map's keys, in its order) and their children; group
 * rows come from getGroupLayoutID(), child rows from the item view delegates added.
 */
public abstract class MultiItemExpandableAdapter<G, C> extends BaseExpandableListAdapter implements ItemViewDelegateManager<C> {

    /**
     * Kept the same length as children; setData adds to both in one loop.
     */
    private final List<G> groups = new ArrayList<>();
    private final List<List<C>> children = new ArrayList<>();
    private final DelegateManager<C> delegateManager = new DelegateManager<>();
    private Context context;

    public MultiItemExpandableAdapter(Map<G, List<C>> data) {
        setData(data);
    }

    private void setData(Map<G, List<C>> data) {
        // Clearing first makes a refresh replace the data rather than append to it.
        groups.clear();
        children.clear();
        if (data != null) {
            for (Map.Entry<G, List<C>> entry : data.entrySet()) {
                groups.add(entry.getKey());
                // A null child list becomes empty, so getChildrenCount returns 0 instead of
                // throwing. For example, {A=[1,2], B=null} gives groups [A,B], children [[1,2],[]]
                // and counts 2 and 0.
                children.add(entry.getValue() != null ? entry.getValue() : new ArrayList<C>());
            }
        }
    }

    /**
     * A LinkedHashMap keeps groups in insertion order. The constructor accepts any Map, whose
     * order is whatever that map iterates in.
     */
    public void refresh(LinkedHashMap<G, List<C>> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @LayoutRes
    protected abstract int getGroupLayoutID();

    protected abstract void convertGroup(ViewHolderHelper holder, G group, int groupPosition);

    @Override
    public void addItemViewDelegate(ItemViewDelegate<C> delegate) {
        delegateManager.addDelegate(delegate);
    }

    @Override
    public void addItemViewDelegate(int viewType, ItemViewDelegate<C> delegate) {
        delegateManager.addDelegate(viewType, delegate);
    }

    @Override
    public boolean useItemViewDelegateManager() {
        // True once at least one delegate is registered.
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    @Override
    public DelegateManager<C> removeDelegate(ItemViewDelegate<C> delegate) {
        return delegateManager.removeDelegate(delegate);
    }

    @Override
    public DelegateManager<C> removeDelegate(int itemType) {
        return delegateManager.removeDelegate(itemType);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the position within its group, so the first child of every group has id 0;
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // The list view needs at least one type even before any delegate is added. For example, 0
        // delegates gives 1 and 3 delegates gives 3.
        return Math.max(1, delegateManager.getItemViewDelegateCount());
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // ExpandableListView requires a child type from 0 to getChildTypeCount() - 1, so the
        // delegate manager's view type goes through indexOfViewType rather than being returned
        // directly.
        return delegateManager.indexOfViewType(delegateManager.getItemViewType(getChild(groupPosition, childPosition), childPosition));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        TagHolder holder = TagHolder.get(context, convertView, parent, getGroupLayoutID());
        convertGroup(holder.getHelper(), getGroup(groupPosition), groupPosition);
        return holder.getHelper().getItemView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        C child = getChild(groupPosition, childPosition);
        // Delegates must be added before the list draws a child, because both the row layout and
        // the binding come from the delegate found here.
        ItemViewDelegate<C> delegate = delegateManager.getItemViewDelegate(delegateManager.getItemViewType(child, childPosition));
        TagHolder holder = TagHolder.get(context, convertView, parent, delegate.getItemViewLayoutId());
        // The position passed to the delegate counts only within the group, not across the whole
        // list.
        delegate.convert(holder.getHelper(), child, childPosition);
        return holder.getHelper().getItemView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
