/*
 * Shows album thumbnails in a list and opens an image preview at the tapped position.
 * createItemViewHolder inflates each row, and bindItemView hands the row to the holder's
 * bindThumb. bindThumb reads its AlbumModel from the inherited items list by the holder's layout
 * position, not by the index bindItemView receives. getLastItemId reads the final element of the
 * list and returns null when the list is empty or null.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.ImagePreviewActivity;
import com.lormevio.sports.fitness.adapter.baseadapter.BaseViewHolder;
import com.lormevio.sports.fitness.adapter.baseadapter.IBaseAdapter;
import com.lormevio.sports.fitness.data.response.AlbumModel;
import com.tryfits.fitness.R;

import java.util.ArrayList;

public class DynamicAlbumAdapter extends IBaseAdapter
{
    public DynamicAlbumAdapter(Context context)
    {
        super(context, true);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new DynamicAlbumViewHolder(inflateLayout(R.layout.dynamic_album_item_layout, parent, false));
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int pos)
    {
        if (viewHolder instanceof DynamicAlbumViewHolder)
        {
            ((DynamicAlbumViewHolder) viewHolder).bindThumb();
        }
    }

    public String getLastItemId()
    {
        // An empty or null list gives null here, so callers must handle a null id.
        if (items != null && items.size() > 0)
        {
            AlbumModel last = (AlbumModel) items.get(items.size() - 1);
            return last.getId();
        } else
        {
            return null;
        }
    }

    class DynamicAlbumViewHolder extends BaseViewHolder
    {
        ImageView thumbView;

        public DynamicAlbumViewHolder(View view)
        {
            super(view);
            thumbView = (ImageView) view.findViewById(R.id.image_view);
        }

        public void bindThumb()
        {
            // Skips binding when the layout position is past the end of the list, for example
            // position 5 with four items.
            if (!(items == null || getItemCount() <= getLayoutPosition()))
            {
                AlbumModel model = (AlbumModel) items.get(getLayoutPosition());
                Glide.with(context).load(model.getThumbUrl()).asBitmap().centerCrop().placeholder(R.drawable.default_thumb_icon).into(thumbView);
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The position is read again at click time because the row may have moved
                        // since it was bound.
                        int pos = getLayoutPosition();
                        // A click is ignored when the position is NO_POSITION or now lies past the
                        // end of the list.
                        if (pos != RecyclerView.NO_POSITION && pos < getItemCount())
                        {
                            // The preview receives a copy of the items, so later changes to this
                            // adapter's list do not alter the list it was started with.
                            ImagePreviewActivity.launchAlbum(context, pos, new ArrayList<AlbumModel>(items), true);
                        }
                    }
                });
            }
        }
    }
}
