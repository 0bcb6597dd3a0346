/*
 * Shows the images and videos picked for a new post as a list of ImageModel entries, followed by
 * one extra cell that holds an "add" button, so the item count is always the list size plus one.
 * The view type is the layout resource id itself, which lets onCreateViewHolder inflate the
 * matching layout directly. Tapping the add cell calls the listener's onClick, or
 * maximumImagesCallback once the list holds exactly 10 items. Tapping an item's cross removes it
 * from the caller's list and redraws.
 */
package io.quaretro.csiro.socialpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;

import java.util.ArrayList;

public class SocialImagesAddAdapter extends RecyclerView.Adapter<SocialImagesAddAdapter.ImageViewHolder> {

    private Context context;
    private ArrayList<ImageModel> arrayList;
    private AddButtonOnClickListener listener = null;


    public SocialImagesAddAdapter(Context context, ArrayList<ImageModel> arrayList, SocialImagesAddAdapter.AddButtonOnClickListener getImageListener) {
        this.listener = getImageListener;
        this.context = context;
        this.arrayList = arrayList;

    }

    // The last position holds the "add" button, all others show a selected image
    @Override
    public int getItemViewType(int position) {
        int layoutId;
        // Only the position one past the last entry is the add cell. For example, with 3 entries
        // positions 0 to 2 show media and position 3 shows the button.
        if (position == arrayList.size()) {
            layoutId = R.layout.create_post_image_add_row_layout;
        } else {
            layoutId = R.layout.create_post_image_row_layout;
        }
        return layoutId;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == R.layout.create_post_image_row_layout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_post_image_row_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_post_image_add_row_layout, parent, false);
        }
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (position == arrayList.size()) {
            // Only a size of exactly 10 routes the tap to maximumImagesCallback. Any other size,
            // including larger ones, calls onClick.
            if (arrayList.size() == 10) {
                holder.imageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.maximumImagesCallback();
                    }
                });
            } else {
                holder.imageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick();
                    }
                });
            }

        } else {
            ImageModel imageModel = arrayList.get(position);
            holder.imageView.setImageBitmap(imageModel.getImgBitmap());
            // The type is taken from the last three characters of the path, so
            // "VID_1700000000.mp4" gives "mp4" and shows the play icon. The path must have at
            // least three characters, or substring throws.
            String extension = imageModel.getFilePath().substring(imageModel.getFilePath().length() - 3);
            System.out.println("file path from array list---->" + extension);
            if (extension.equals("mp4")) {
                holder.video_play_icon.setVisibility(View.VISIBLE);
            } else {
                holder.video_play_icon.setVisibility(View.GONE);
            }
            holder.imageCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry from the caller's list, and the full refresh then rebinds
                    // every remaining cell with its new position.
                    arrayList.remove(position);
                    SocialImagesAddAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size() + 1;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * findViewById returns null for ids that are not in the inflated layout, so each of the
         * two cell types uses only the views from its own layout.
         */
        ImageView imageView, imageCross, imageAdd, video_play_icon;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.post_image);
            imageCross = itemView.findViewById(R.id.post_image_cross);
            imageAdd = itemView.findViewById(R.id.post_add_image);
            video_play_icon = itemView.findViewById(R.id.video_play_icon);
        }
    }

    /**
     * Implemented by the screen that owns the picker; it handles a tap on the add cell while the
     * list has room (onClick) or is full (maximumImagesCallback).
     */
    interface AddButtonOnClickListener {
        void onClick();

        void maximumImagesCallback();
    }

}
