/*
 * Loads an image source of any type into the given ImageView.
 */
package com.lyft.android.scissors2;

import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface BitmapLoader {

    void load(Object drawable, @NonNull ImageView imageView);
}
