/*
 * Binds match events into a vertical timeline, each item showing the player, the minute and an
 * icon for the event type. The isLeft flag given at construction picks one of two item layouts for
 * the whole list. The connector lines above the first item and below the last are hidden so the
 * line stops at both ends.
 */
package com.fentaren.tips.event.adapter;

import android.view.View;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.MatchEvent;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.utils.EventUtils;

import java.util.Collection;

/**
 * 事件摘要适配器
 */
public class EventActionAdapter extends CommonAdapter {
    //左右标志
    private boolean isLeft;

    @Override
    public void convert(ViewHolderHelper holder,final Object data, final int position) {
        // The data source must hold only MatchEvent objects, or this cast throws.
        final MatchEvent event = (MatchEvent) data;
        bindEvent(holder,event,position);
    }

    public EventActionAdapter(Collection<MatchEvent> mDataSource, boolean isLeft) {
        super(mDataSource);
        this.isLeft = isLeft;
    }

    @Override
    public int getItemLayoutID() {
        return isLeft ? R.layout.layout_item_event_action_left : R.layout.layout_item_event_action_right;
    }

    public void  bindEvent(ViewHolderHelper holder,final MatchEvent event,final int postion) {
        holder.setText(R.id.event_action_player_name, event.getPlayerName());
        // The minute gets an apostrophe, so 45 shows as 45'.
        holder.setText(R.id.event_action_event_time, event.getEventTime() + "'");
        holder.setImageDrawable(R.id.event_action_event_type, EventUtils.getMatchIcon(getContext(), event.getEventType()));
        // With three items, item 0 hides its top line, item 2 hides its bottom line and item 1
        // shows both; a single item hides both.
        holder.setVisibility(R.id.event_action_line_top,postion==0?View.INVISIBLE:View.VISIBLE);
        holder.setVisibility(R.id.event_action_line_bottom,postion==getItemCount()-1?View.INVISIBLE:View.VISIBLE);
    }

}
