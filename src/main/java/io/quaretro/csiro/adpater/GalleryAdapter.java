/*
 * Shows gallery thumbnails in a RecyclerView and forwards taps to a GalleryViewClickListener. Each
 * row loads its thumbnail through Glide from the item's thumb path. A delete cross appears only
 * when a user id is stored and the stored user category is admin. Taps on the item and on the
 * cross both pass the cross view, the bound position and the item id to the listener, which
 * decides what happens. getGalleryList returns the same list the adapter reads, so edits to it
 * show after the adapter is notified.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.model.GalleryList;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.GalleryViewClickListener;
import io.quaretro.csiro.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

    GalleryViewClickListener galleryViewClickListener;
    Context context;
    List<GalleryList> list;
    public GalleryAdapter(List<GalleryList> list,Context context,GalleryViewClickListener galleryViewClickListener) {
        this.galleryViewClickListener=galleryViewClickListener;
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_list_item, parent, false);
        return new GalleryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryAdapter.ViewHolder holder, final int position) {

        // The item's thumb path is placed into the file service path.
        String url = "https://files.example/api/v2/files/"+list.get(position).getThumbpath()+"?api_key=YOUR_API_KEY";

        Glide.with(context).load(url).into(holder.image);

        // Only admins may delete gallery items
        if(!PrefUtil.getString(context,"userid").isEmpty() && !PrefUtil.getString(context,"usercategory").isEmpty() && PrefUtil.getString(context,"usercategory").equalsIgnoreCase("admin"))
        {
            // Reached only when a user id is stored and usercategory equals admin ignoring case;
            // "ADMIN" also passes.
            holder.cross.setVisibility(View.VISIBLE);
        }else
        {
            // Reset on every bind because a recycled row may have shown the cross for an earlier
            // user state.
            holder.cross.setVisibility(View.GONE);
        }

        holder.cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps on the cross do nothing.
                if(galleryViewClickListener!=null)
                {
                    galleryViewClickListener.onClickDelete(holder.cross,position,list.get(position).getId());
                }
            }
        });

        holder.main_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(galleryViewClickListener!=null)
                {
                    // The item tap also passes the cross view rather than the row, together with
                    // the position captured at bind time and the item id.
                    galleryViewClickListener.onClickItem(holder.cross,position,list.get(position).getId());
                }
            }
        });


    }

    public List<GalleryList> getGalleryList()
    {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the image, cross and row container lookups once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        ImageView cross;
        RelativeLayout main_rela;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            cross=itemView.findViewById(R.id.cross);
            main_rela=itemView.findViewById(R.id.main_rela);
        }
    }
}
