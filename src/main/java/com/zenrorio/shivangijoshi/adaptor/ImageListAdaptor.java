/*
 * Shows a list of ImageData entries as RecyclerView rows, each inflating the image layout and
 * loading its resource id through Glide. A click on a row's image reports the holder's adapter
 * position, boxed as an Integer, to the callback with type 0. Each holder copies the callback when
 * it is created, so setItemSelectedCallback only reaches holders created after the call. The
 * adapter also implements the callback itself and forwards any selection with the type replaced by
 * 0.
 */
package com.zenrorio.shivangijoshi.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrorio.shivangijoshi.R;
import com.zenrorio.shivangijoshi.callback.IItemSelectedCallback;
import com.zenrorio.shivangijoshi.model.ImageData;

import java.util.ArrayList;

/**
 * The list is kept by reference, so its size and contents at bind time decide what is shown.
 */
public class ImageListAdaptor extends RecyclerView.Adapter<ImageListAdaptor.ImageListView> implements IItemSelectedCallback {
    private ArrayList<ImageData> mListImage;
    private Context mContext;
    private IItemSelectedCallback miItemSelectedCallback;

    public ImageListAdaptor(Context context, ArrayList<ImageData> listImage, IItemSelectedCallback itemSelectedCallback){
        mListImage = listImage;
        mContext = context;
        miItemSelectedCallback = itemSelectedCallback;
    }

    @NonNull
    @Override
    public ImageListView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.layout_image_list, viewGroup, false);
        ImageListView holder = new ImageListView(view);
        // The holder keeps its own reference, taken from whatever callback is set at this moment.
        holder.setItemSelectedCallback(miItemSelectedCallback);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListView imageListView, int i) {
        ImageData imgData = mListImage.get(i);
        // The view's own context ties the Glide load to that view, and reusing a holder replaces
        // its previous load.
        Glide.with(imageListView.imageView.getContext()).load(imgData.mResourceId).into(imageListView.imageView);
    }

    @Override
    public int getItemCount() {
        return mListImage.size();
    }

    public void setItemSelectedCallback(IItemSelectedCallback itemSelectedCallback) {
        miItemSelectedCallback = itemSelectedCallback;
    }
    @Override
    public void OnItemSelect(Object object, int type) {
        // The incoming type is dropped, so listeners always see 0.
        if(miItemSelectedCallback!= null)
            miItemSelectedCallback.OnItemSelect(object,0);
    }

    public static class ImageListView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private IItemSelectedCallback miItemSelectedCallback;
        public ImageListView(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgImage);
            imageView.setOnClickListener(this);
        }

        public void setItemSelectedCallback(IItemSelectedCallback itemSelectedCallback) {
            miItemSelectedCallback = itemSelectedCallback;
        }

        @Override
        public void onClick(View view) {
            if(miItemSelectedCallback != null){
                // This can be RecyclerView.NO_POSITION (-1) if the item was removed or the layout
                // is still pending.
                int pos = getAdapterPosition();
                miItemSelectedCallback.OnItemSelect(pos, 0);
            }
        }
    }
}
