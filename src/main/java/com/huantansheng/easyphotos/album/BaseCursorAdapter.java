/*
 * Adapts a Cursor to a RecyclerView with one item per row. swapCursor installs the data and forces
 * a full refresh, and getItemCount reports the row count. onBindViewHolder moves the cursor to the
 * item's row before passing it to the subclass's onBindItem, so subclasses read the current row
 * directly.
 */
package com.huantansheng.easyphotos.album;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.R;

/**
 * RecyclerView adapter over a cursor: one item per cursor row, bound with the cursor moved to the
 * item's position.
 */
public abstract class BaseCursorAdapter extends RecyclerView.Adapter<CommonHolder> {
    protected Context context;
    /**
     * Holds the current data, or null before the first swap; only swapCursor replaces it.
     */
    private Cursor cursor;

    public abstract void onBindItem(int position, CommonHolder holder, Cursor cursor);

    /** Item layout; the album row by default. */
    protected int getLayoutId() {
        return R.layout.item_dialog_album_items_easy_photos;
    }

    public void swapCursor(Cursor newCursor) {
        // Compares by identity only, so passing the same cursor again skips the refresh. The
        // previous cursor is dropped without being closed here.
        if (newCursor == cursor) return;
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved from the parent so subclasses can use it in onBindItem; it stays null until the
        // first holder is created.
        context = parent.getContext();
        return CommonHolder.create(context, parent, getLayoutId());
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        // Skips binding when no cursor is set or the row no longer exists, so the holder keeps
        // whatever it showed before.
        if (cursor == null || !cursor.moveToPosition(position)) return;
        onBindItem(position, holder, cursor);
    }

    @Override
    public int getItemCount() {
        // A closed cursor counts as empty, so getCount is never called on it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }
}
