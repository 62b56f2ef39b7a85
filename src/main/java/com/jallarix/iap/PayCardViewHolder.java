/*
 * Holds a card's image and text children, found once by id when the holder is created, so
 * PayCardAdapter can bind them without searching the view again.
 */
package com.jallarix.iap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class PayCardViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnailImage;
    public TextView descriptionView;

    public PayCardViewHolder(View v) {
        super(v);
        thumbnailImage = v.findViewById(R.id.img);
        descriptionView = v.findViewById(R.id.tv_des);
    }
}
