/*
 * ViewHolder that inflates an item layout from its resource id and memoizes findViewById results
 * by view id in a SparseArray, so repeated getView and setText calls on the same id search the
 * item tree only once.
 */
package com.huantansheng.easyphotos.album;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CommonHolder extends RecyclerView.ViewHolder {
    public final int layoutId;

    private final SparseArray<View> views;

    private CommonHolder(View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
        this.views = new SparseArray<>();
    }

    @NonNull
    public static CommonHolder create(@NonNull Context context, ViewGroup parent, int layoutId) {
        // The item is inflated with the parent for layout params but not attached, so the
        // RecyclerView can add it itself.
        View item = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonHolder(item, layoutId);
    }

    public CommonHolder setText(@IdRes int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public <T extends View> T getView(@IdRes int viewId) {
        // A lookup that finds nothing stores null, which the next call treats as a miss and
        // searches for again.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }
}
