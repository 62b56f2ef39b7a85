/*
 * Holds a list card's image and description views, looked up once by id so a RecyclerView adapter
 * can rebind them cheaply.
 */
package com.jallarix.iap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView description;


    public CardViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.img);
        description = view.findViewById(R.id.tv_des);
    }
}
